package com.landario.swhtsjx.entitys;

/**
 * A post as its detail screen shows it, with its pictures; the same fields as a Post.
 */
public class PostDetail extends Post {

}
