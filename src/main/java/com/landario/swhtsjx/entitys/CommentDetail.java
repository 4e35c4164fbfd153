package com.landario.swhtsjx.entitys;

/**
 * A comment as its reply screen shows it; the same fields as a Comment.
 */
public class CommentDetail extends Comment {

}
