// Stand-in for the outside security certificate SDK: a failed certificate operation.
package cfca.mobile.exception;

public class CodeException extends Exception {

    public CodeException(String message) {
        super(message);
    }
}
