// Stand-in for the ad SDK's stat service (an analytics service, not rebuilt): runs and sends nothing.
package cn.com.ad4.stat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BiyiStatService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
