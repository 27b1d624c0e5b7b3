/*
 * Declares the leaders-list view, model and presenter; the presenter starts the load and passes
 * the result, a list or an error message, on to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.politician;

import com.ixnevex.cloud.webtv.yunshang.entity.PoliticianHomeBean;

import java.util.List;

public interface PoliticianContract {
    interface PoliticianView {
        void showPoliticians(List<PoliticianHomeBean> politicians);

        void showError(String message);
    }

    interface PoliticianModel {
        void loadPoliticians();
    }

    interface PoliticianPresenter {
        void loadPoliticians();

        void onLoadSuccess(List<PoliticianHomeBean> politicians);

        void onLoadError(String message);

    }
}
