/*
 * Reads a JSON response body into a T with a Gson TypeAdapter, through a JsonReader made by the
 * same Gson so that its reader settings apply.
 */
package app.net.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import app.net.convert.NetConverter;

import java.io.IOException;

import okhttp3.ResponseBody;

final class JsonResponseConverter<T> implements NetConverter<ResponseBody, T>
{
	
	private final Gson gson;
	private final TypeAdapter<T> adapter;
	
	JsonResponseConverter(Gson gson, TypeAdapter<T> adapter)
	{
		this.gson = gson;
		this.adapter = adapter;
	}
	
	@Override
	public T convert(ResponseBody body) throws IOException
	{
		JsonReader jsonReader = gson.newJsonReader(body.charStream());
		
		try
		{
			
			return adapter.read(jsonReader);
			
		}
		finally
		{
			// Closes the body whether parsing returns or throws.
			body.close();
		}
	}
	
}
