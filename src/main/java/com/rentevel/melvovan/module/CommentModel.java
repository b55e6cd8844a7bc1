/*
 * Data holder for one comment, with its time, text and author details.
 */
package com.rentevel.melvovan.module;

public class CommentModel {

    public long time;

    public int id;

    public String content;

    public int userId;

    public String userName;

    public String userPicUrl;
}
