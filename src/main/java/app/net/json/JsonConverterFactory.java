/*
 * Supplies NetConverter response converters backed by Gson. For each requested type it gets Gson's
 * TypeAdapter and wraps it, together with the Gson instance, in a JsonResponseConverter.
 */
package app.net.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import app.net.convert.NetConverter;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public final class JsonConverterFactory extends NetConverter.Factory
{
	
	private final Gson gson;
	
	public JsonConverterFactory(Gson gson)
	{
		
		this.gson = gson;
	}
	
	@Override
	public NetConverter<ResponseBody, ?> responseConverter(Type type)
	{
		
		TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		
		return new JsonResponseConverter<>(gson, adapter);
	}
}
