/*
 * Callbacks for a comment list: a loaded page of comments, or an empty or failed load.
 */
package com.calvolix.fresh.ui.view;

import com.jaydenxiao.common.base.BaseView;
import com.calvolix.fresh.entity.Comment;

import java.util.ArrayList;

public interface ILoadCommentView extends BaseView {

    void empty();

    void fail();

    void getCommentInfo(ArrayList<Comment> results);
}
