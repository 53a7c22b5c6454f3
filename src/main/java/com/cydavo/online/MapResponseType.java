package com.cydavo.online;

import com.google.gson.reflect.TypeToken;
import com.cydavo.http.entity.InfoBaseJson;

import java.util.Map;

/**
 * Carries the full generic string-map response type for Gson deserialization.
 */
final class MapResponseType extends TypeToken<InfoBaseJson<Map<String, String>>> {
}
