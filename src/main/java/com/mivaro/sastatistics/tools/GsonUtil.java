/*
 * Wraps one shared Gson that has a custom BizData deserializer. Every method catches exceptions,
 * logs a warning through SaLogger and returns null, except the map readers, which return an empty
 * map. The deserializer reads "type" first and asks BizData.infoClass for the record class. It
 * then deserializes each element of "bizInfos" as that class, so cached batches come back as their
 * concrete subclasses rather than bare Info. All other types use Gson's default reflection.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mivaro.sastatistics.entity.BizData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON转换。缓存的BizData按其业务类型还原各条记录。转换失败时返回null（Map为空表）。
 */
public final class GsonUtil {
    private static final String TAG = "GsonUtil";

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(BizData.class, new JsonDeserializer<BizData>() {
                @Override
                public BizData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                        throws JsonParseException {
                    JsonObject object = json.getAsJsonObject();
                    // A missing "type" key makes get return null and getAsInt throw. fromJson and
                    // fromJsonList catch that and return null.
                    int type = object.get("type").getAsInt();
                    Class<? extends BizData.Info> infoClass = BizData.infoClass(type);
                    List<BizData.Info> infos = new ArrayList<>();
                    JsonArray array = object.getAsJsonArray("bizInfos");
                    // A missing "bizInfos" key yields a batch with an empty list instead of
                    // failing.
                    if (array != null) {
                        for (JsonElement element : array) {
                            infos.add((BizData.Info) context.deserialize(element, infoClass));
                        }
                    }
                    return new BizData(type, infos);
                }
            }).create();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        try {
            // Any serialization failure becomes null, so callers must check the result before
            // storing or sending it.
            return gson.toJson(object);
        } catch (Exception e) {
            SaLogger.logWarn(TAG, "to json exception " + e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // TextUtils.isEmpty treats null and "" alike; both return null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            SaLogger.logWarn(TAG, "from json exception " + e);
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Builds the runtime type ArrayList<clazz>; without it Gson would fill the list with
            // generic maps instead of T. With BizData.class, each element goes through the custom
            // deserializer.
            return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (Exception e) {
            SaLogger.logWarn(TAG, "from json list exception " + e);
            return null;
        }
    }

    public static Map<String, String> toStringMap(String json) {
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
            } catch (Exception e) {
                SaLogger.logWarn(TAG, "to map exception " + e);
            }
        }
        // Never returns null. Empty input, unparsable input and the JSON literal null all give a
        // new empty HashMap, while {"a":"1"} gives {a=1}.
        return map == null ? new HashMap<String, String>() : map;
    }

    public static Map<String, String> getMapFromJson(String json) {
        // Delegates to toStringMap, including its empty-map fallback.
        return toStringMap(json);
    }
}
