// Stand-in backend of the app (not a real product's server): a refusal, answered as {code, message, jsonData:{}}.
package freshserver;

public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
