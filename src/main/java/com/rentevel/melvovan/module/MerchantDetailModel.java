/*
 * Data holder for a merchant's detail: mark state and count, a walkthrough article and comments.
 */
package com.rentevel.melvovan.module;

import java.util.List;

public class MerchantDetailModel {

    public int id;

    public boolean isMarked;

    public int markCount;

    public ArticleModel walkthrough;

    public List<CommentModel> comments;
}
