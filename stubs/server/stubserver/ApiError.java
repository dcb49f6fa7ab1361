// Stand-in for the app's backend server (test/run support, not part of the app): an error answer.
package stubserver;

import java.util.Map;

/**
 * A failed call. The body has the shape of the app's ServerMessage (com.galnevo.zoniz.data):
 * code, error, status, internalCode, internalMsg. internalCode carries the POS codes that
 * ServerMessage.EbrizaError.fromCode knows ("10" table, "17" product not found, "23" payment in
 * progress, "24" cannot cancel a paid order, "27" group members not confirmed, "28" out of stock).
 */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;
    final String error;
    final String internalCode;

    ApiError(int status, String error, String internalCode, String message) {
        super(message);
        this.status = status;
        this.error = error;
        this.internalCode = internalCode;
    }

    static ApiError badRequest(String message) { return new ApiError(400, "Bad Request", null, message); }
    static ApiError forbidden(String message) { return new ApiError(403, "Forbidden", null, message); }
    static ApiError notFound(String message) { return new ApiError(404, "Not Found", null, message); }
    static ApiError conflict(String message) { return new ApiError(409, "Conflict", null, message); }

    /** A 500 carrying a POS internal code, as the app's ServerMessage.ebrizaError expects. */
    static ApiError pos(String internalCode, String internalMsg) {
        return new ApiError(500, "Internal Server Error", internalCode, internalMsg);
    }

    Map<String, Object> body() {
        return Json.compact(Json.obj(
                "code", status,
                "error", error,
                "status", error.toUpperCase().replace(' ', '_'),
                "internalCode", internalCode,
                "internalMsg", getMessage()));
    }
}
