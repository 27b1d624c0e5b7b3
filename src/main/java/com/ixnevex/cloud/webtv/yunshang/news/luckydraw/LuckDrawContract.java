/*
 * Defines the three roles of the section load. The model sends the request. The presenter starts
 * loads and receives sections or failure codes. The view shows sections, an error, an empty state
 * or a default page.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public interface LuckDrawContract {
    interface SectionModel{

        void requestSections(String menuId,String menuSecType);
    }

    interface SectionView{

        void showError(String errorMessage);
        void showEmpty(String emptyMessage);
        void showSections(List<SectionBean> sectionBean);
        void showDefaultPage();

    }

    interface SectionPresenter{
        void loadSections(String menuId,String menuSecType);
        void showSections(List<SectionBean> sectionBean);
        void onLoadFailed(int code,String message);

    }
}
