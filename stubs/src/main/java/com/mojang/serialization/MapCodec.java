// Stand-in for Mojang's MapCodec: builds a value from the fields of a JSON object (Gson).
package com.mojang.serialization;

import com.google.gson.JsonObject;

public interface MapCodec<A> { A decode(JsonObject fields); }
