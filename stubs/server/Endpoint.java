/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

/**
 * One endpoint of the backend replacement: computes the answer to a request from the store.
 * The answer is an envelope (a JSONObject, see {@link Reply}) or a {@link Reply.Raw} body.
 */
interface Endpoint {

	Object answer(Request request);
}
