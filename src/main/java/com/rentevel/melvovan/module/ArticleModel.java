/*
 * Data holder for an article: its id, writer, title and an ordered list of content blocks, each
 * with a picture URL, text and a related merchant id.
 */
package com.rentevel.melvovan.module;

import java.util.List;

public class ArticleModel {

    public int id;

    public int writerId;

    public String writerName;

    public String writerPicUrl;

    public String title;

    public List<ActicleItem> contents;

    public static final class ActicleItem {

        public String picUrl;

        public String text;

        public String relativeMerchantId;
    }

}
