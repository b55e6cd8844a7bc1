/*
 * Data holder for a recommendation's detail: id, mark count, article and comments.
 */
package com.rentevel.melvovan.module;

import java.util.List;

public class RecommendationDetailModel {
    public int id;

    public int markCount;

    public ArticleModel recommendation;
    
    public List<CommentModel> comments;
}
