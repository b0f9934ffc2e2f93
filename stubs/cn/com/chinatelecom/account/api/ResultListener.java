// Stand-in for the outside operator sign-in SDK: receives the JSON answer of a request.
package cn.com.chinatelecom.account.api;

public interface ResultListener {

    void onResult(String result);
}
