package com.cydavo.online;

import com.a.a.c.a_2;
import com.cydavo.http.entity.InfoBaseJson;

import java.util.Map;

final class MapResponseType extends a_2<InfoBaseJson<Map<String, String>>> {
}
