// Replaces retrofit.http.RequestException of the Retrofit-1 annotation-processor add-on (not served
// by Maven Central): an unchecked failure of one OkHttp request, thrown from Rx steps.
package retrofit.http;

import com.squareup.okhttp.Request;

public class RequestException extends RuntimeException {

    public RequestException(Request request, Throwable cause) {
        super(request == null ? String.valueOf(cause) : request.method() + " " + request.urlString(), cause);
    }
}
