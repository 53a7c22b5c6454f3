/*
 * A TypeToken subclass that keeps ListBaseJson<ThirdInterfaceEntity> available to Gson despite
 * generic erasure.
 */
package com.cydavo.cacagoo.requests;

import com.cydavo.cacagoo.entities.ThirdInterfaceEntity;
import com.cydavo.cacagoo.entities.responses.ListBaseJson;
import com.google.gson.reflect.TypeToken;

final class ThirdPartyListType extends TypeToken<ListBaseJson<ThirdInterfaceEntity>> {
}
