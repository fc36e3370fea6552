package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's one JSON helper, a thin wrapper over Gson.
 */
public class JsonMapper {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(Class<T> classOfT, String json) {
        return gson.fromJson(json, classOfT);
    }
}
