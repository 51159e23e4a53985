package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The app's response envelopes (entity/base): both code and error_code are set, callers test either. */
public final class Reply {
    private Reply() {
    }

    /** ResponseModel{code, error_code, msg, description, data}; with a list as data it is also ResponseData. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = envelope(0, "success");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        return fail(1, msg);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return envelope(code, msg);
    }

    /** ResponseDataOld{code, error_code, msg, description, data{list_size, list}}. */
    public static Map<String, Object> page(List<?> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list_size", list.size());
        data.put("list", list);
        return ok(data);
    }

    /** OtherTypeResponseData{list, description}. */
    public static Map<String, Object> other(List<?> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("description", "success");
        return m;
    }

    private static Map<String, Object> envelope(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("error_code", code);
        m.put("msg", msg);
        m.put("description", msg);
        return m;
    }
}
