/*
 * Callbacks for a product details screen: product info, comment count and one comment, the result
 * of collecting or uncollecting the product, an address check and a failure signal.
 */
package com.calvolix.fresh.ui.view;

import com.jaydenxiao.common.base.BaseView;
import com.calvolix.fresh.entity.Comment;
import com.calvolix.fresh.entity.CommentCount;
import com.calvolix.fresh.entity.ProductDetails;

public interface IProductDetailsView extends BaseView {

    void getCommentNum(CommentCount commentCount);

    void getProductInfo(ProductDetails result);

    void collectProductFinish();

    void cancelCollectFinish();

    void isRightAddress(boolean b);

    void fail();

    void getCommemtInfo(Comment results);
}
