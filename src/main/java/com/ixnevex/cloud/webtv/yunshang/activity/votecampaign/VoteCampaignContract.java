/*
 * Declares the view and presenter roles for a voting activity screen. The presenter loads activity
 * details, the catalog and the player list, and sends votes. It reports each outcome back through
 * the matching view callback.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;

import java.util.List;

/**
 * 获取投票活动中的目录、活动信息、选手列表
 */
public interface VoteCampaignContract {
	interface View2{
		void showActivityDetail(OffLineCampaignDetailBean bean);
		void showVoteResult(VoteInfoBean bean);
		void showCatalog(List<VoteCampaignCatalogBean> list);
		void showPlayerList(List<VotePlayerBean> list);
		void showLoading();
		void showDetailError();
        /**
         * Used when a details reply parsed to nothing, kept apart from showDetailError, which is
         * for a failed request.
         */
        void showDetailEmpty();
		void showCatalogError();
		void showPlayerError();
	}
	
	interface Presenter{
		void loadActivityDetails(String activityId);
		void voteForPlayer(String activityId,String playerName,String playerId);
		void loadCatalog(String activityId);
		void loadPlayerList(String activityId);
		void showLoading();
		void loadActivityCatalog(String activityId);
	}
}
