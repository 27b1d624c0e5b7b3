/*
 * Sits between a ProgramView and a ProgramModelImpl that it creates itself. Load calls pass
 * straight to the model, and the model's results are relayed to the view. showMessage picks the
 * view method from a numeric code.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public class ProgramPresenterImpl implements ProgramContract.ProgramPresenter {

    private ProgramContract.ProgramView view;
    private ProgramModelImpl model;

    public ProgramPresenterImpl(ProgramContract.ProgramView view) {
        this.view = view;
        // Passing this lets the model's callbacks reach back into this presenter. The model is
        // created once here and never replaced.
        this.model = new ProgramModelImpl(this);
    }

    @Override
    public void loadSections(String categoryID, String menuType) {
        model.loadSections(categoryID, menuType);
    }

    @Override
    public void showSections(List<SectionBean> sections) {
        view.showSections(sections);
    }

    // what: 0 network error, 1 parse error, 2 no content
    @Override
    public void showMessage(int what, String message) {
        // A code outside 0 to 2 matches no case, so the message is dropped and the view is not
        // told.
        switch (what) {
            case 0:
                view.showNetworkError(message);
                break;
            case 1:
                view.showParseError(message);
                break;
            case 2:
                view.showEmptyMessage(message);
                break;
        }
    }

    @Override
    public void showNews(List<NewsBean> news) {
        view.showNews(news);
    }

    @Override
    public void showEmpty() {
        view.showEmpty();
    }

    @Override
    public void loadNews(String sectionId) {
        model.loadNews(sectionId);
    }

}
