package com.cydavo.online;

import com.a.a.c.a_2;
import com.cydavo.http.entity.InfoBaseJson;
import com.cydavo.online.entity.UpdateVersionEntityRes;

final class UpdateResponseType extends a_2<InfoBaseJson<UpdateVersionEntityRes>> {
}
