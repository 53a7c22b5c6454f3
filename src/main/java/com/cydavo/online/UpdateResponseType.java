package com.cydavo.online;

import com.google.gson.reflect.TypeToken;
import com.cydavo.http.entity.InfoBaseJson;
import com.cydavo.online.entity.UpdateVersionEntityRes;

/**
 * Carries the full generic version-response type so Gson can build InfoBaseJson of
 * UpdateVersionEntityRes.
 */
final class UpdateResponseType extends TypeToken<InfoBaseJson<UpdateVersionEntityRes>> {
}
