// Stand-in for the push service (no SDK is named in the sources): keeps the account and tags bound.
package push;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushService {
    public static String account;
    public static final Set<String> accountTags = new LinkedHashSet<>();
    public static final Set<String> deviceTags = new LinkedHashSet<>();
}
