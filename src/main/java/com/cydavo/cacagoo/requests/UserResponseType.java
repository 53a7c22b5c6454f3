/*
 * Captures InfoBaseJson<LoginResponseEntity> as a TypeToken so that Gson can parse the sign-in
 * replies.
 */
package com.cydavo.cacagoo.requests;

import com.cydavo.cacagoo.entities.LoginResponseEntity;
import com.cydavo.http.entity.InfoBaseJson;
import com.google.gson.reflect.TypeToken;

final class UserResponseType extends TypeToken<InfoBaseJson<LoginResponseEntity>> {
}
