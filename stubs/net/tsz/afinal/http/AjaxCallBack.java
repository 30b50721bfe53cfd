/*
 * Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (the afinal library is not served by any
 * registry). FinalHttp calls these on the main thread: onStart before the request, then either
 * onSuccess with the response body (a String) or onFailure.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	/**
	 * @param t       the cause (an HttpResponseException for an error status)
	 * @param errorNo the HTTP status, or 0 when no response came
	 * @param strMsg  the status text, or the cause's message
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
