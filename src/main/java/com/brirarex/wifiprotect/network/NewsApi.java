package com.brirarex.wifiprotect.network;

import com.brirarex.wifiprotect.json.api.ToutiaoResponse;

import e.b.f;
import e.b.t;

public interface NewsApi {

    @f(a = "/jsonnew/refresh?endkey=&qid=YOUR_QID")
    e.b_2<ToutiaoResponse> fetchNews(@t(a = "type") String type);

    @f(a = "/jsonnew/refresh?qid=YOUR_QID")
    e.b_2<ToutiaoResponse> fetchNewsFrom(@t(a = "type") String type, @t(a = "startkey") String startKey);


}
