/*
 * Builds HTTP requests to the story server, runs them synchronously and returns each response body
 * as text. Public helpers encode name-value lists into a query string and join it to an optional
 * path. They prefix the result with the base address from ServerSettings.on and set the headers: a
 * Base64 client_secret or a Bearer token, plus Accept-Encoding gzip. Each request then goes
 * through one of three shared executors, which take a client from TVSHttpClient, inflate gzip
 * bodies through InflatingEntity and map status codes to a returned string. Every executor catches
 * any exception and returns null, so callers must treat null as failure; the calls block, which is
 * why the callers here run them inside AsyncTasks.
 */
package the.viral.shots.webservicehandlers;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import the.viral.shots.settings.ServerSettings;

public class WSClient {

	public WSClient()
	{

	}

	/**
	 * Sends se as a JSON PUT to the base address plus serviceEndPoint, authorised with a Bearer
	 * token built from key.
	 */
	public static String putRequestWithBearer(String serviceEndPoint,StringEntity se,String key){

		HttpPut request = new HttpPut(ServerSettings.on("https://api.storyfeed.example/services/api")+serviceEndPoint);

		request.setHeader("Content-type", "application/json");
		request.setHeader("Authorization", "Bearer " + key);
		request.setHeader("Accept-Encoding", "gzip");
		request.setEntity(se);

		return executeRequest(request,key);


	}
	/**
	 * Unlike the PUT variant, no endpoint is appended, so this POST targets the base address
	 * itself.
	 */
	public static String postRequestWithBearer(StringEntity se,String key){

		HttpPost request = new HttpPost(ServerSettings.on("https://api.storyfeed.example/services/api"));


		request.setHeader("Content-type", "application/json");
		request.setHeader("Authorization", "Bearer " + key);
		request.setHeader("Accept-Encoding", "gzip");
		request.setEntity(se);

		return executeRequest(request,key);


	}
	/**
	 * POSTs a prepared entity to the base plus apendedURL with the client_secret header. The URL
	 * is printed first, built from the same concatenation as the request.
	 */
	public static String postRequestWithBasic(StringEntity se,String apendedURL) {
		System.out.println(ServerSettings.on("https://api.storyfeed.example/services/api")+apendedURL);
		HttpPost request = new HttpPost(ServerSettings.on("https://api.storyfeed.example/services/api")+apendedURL);

		// The header value is a fixed string encoded with NO_WRAP, so no line terminator ends up
		// inside the header. Base64 output is ASCII, so new String decodes it unchanged.
		byte[] authEncBytes = Base64.encode("CLIENT_SECRET_PLACEHOLDER".getBytes(), Base64.NO_WRAP);
		String authStringEnc = new String(authEncBytes);
		request.setHeader("Content-type", "application/json");
		request.setHeader("client_secret", authStringEnc);
		request.setHeader("Accept-Encoding", "gzip");
		request.setEntity(se);

		return executeRequest(request,"");

	}
	/**
	 * Runs the request on the client from TVSHttpClient. For statuses 200, 400, 403 and 409 it
	 * reads the body, prints it, shuts down the client's connection manager and returns the body.
	 * Any other status prints the code and then returns the body.
	 */
	private static String executeRequest(HttpUriRequest request,String key)
	{	

		HttpClient httpclient = TVSHttpClient.getIConHttpClient();

		HttpResponse response=null;
		try {
			String result=new String();
			response = httpclient.execute(request);
			int status = response.getStatusLine().getStatusCode();
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			// The request asked for gzip, so a gzip Content-Encoding, in any letter case, swaps in
			// InflatingEntity. This must happen before EntityUtils reads the entity, or compressed
			// bytes would be turned into text.
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) 
			{
				response.setEntity(new InflatingEntity(response.getEntity()));
			}

			// Error statuses still return their body rather than null, so a caller cannot tell a
			// 400 from a 200 by the return value alone.
			switch (status)
			{
			case 200:
				result= EntityUtils.toString(response.getEntity());

				System.out.println(result);
				httpclient.getConnectionManager().shutdown();

				return result;
			case 409:
				result = EntityUtils.toString(response.getEntity());
				System.out.println(result);
				httpclient.getConnectionManager().shutdown();
				return result;

			case 400:
				result = EntityUtils.toString(response.getEntity());
				System.out.println(result);
				httpclient.getConnectionManager().shutdown();
				return result;

			case 403:
				result = EntityUtils.toString(response.getEntity());
				System.out.println(result);
				httpclient.getConnectionManager().shutdown();
				return result;
			default:

				System.out.println(status);
				result = EntityUtils.toString(response.getEntity());
				System.out.println(result);
				return result;

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		catch(Exception e)
		{
			e.printStackTrace();

		}

		// Reached only after a caught exception, since every switch branch returns.
		return null;
	}


	/**
	 * Follows the same flow as executeRequest, except that a 400 body is read and printed but null
	 * is returned. Secure callers therefore see a 400 the same way as a failure.
	 */
	private static String executeSecureRequest(HttpUriRequest request,String key)
	{	

		HttpClient httpclient = TVSHttpClient.getIConHttpClient();

		HttpResponse response=null;
		try {
			String result=new String();
			response = httpclient.execute(request);
			int status = response.getStatusLine().getStatusCode();
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) 
			{
				response.setEntity(new InflatingEntity(response.getEntity()));
			}

			switch (status)
			{
			case 200:
				result= EntityUtils.toString(response.getEntity());

				System.out.println(result);
				httpclient.getConnectionManager().shutdown();

				return result;
			case 409:
				result = EntityUtils.toString(response.getEntity());
				System.out.println(result);
				httpclient.getConnectionManager().shutdown();
				return result;

			case 400:
				result = EntityUtils.toString(response.getEntity());
				System.out.println(result);
				httpclient.getConnectionManager().shutdown();
				return null;

			case 403:
				result = EntityUtils.toString(response.getEntity());
				System.out.println(result);
				httpclient.getConnectionManager().shutdown();
				return result;
			default:

				System.out.println(status);
				result = EntityUtils.toString(response.getEntity());
				System.out.println(result);
				return result;

		}
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	} catch (ClientProtocolException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}

	catch(Exception e)
	{
		e.printStackTrace();

	}

	return null;
}
	
	/**
	 * Executor for list fetches. It logs each body together with its length. For 409, 400 and 403
	 * it also parses the body as JSON and reads the string at data.error.
	 */
	private static String executeRequestList(HttpUriRequest request)
	{	

		HttpClient httpclient = TVSHttpClient.getIConHttpClient();

		HttpResponse response=null;
		try {
			String result=new String();
			response = httpclient.execute(request);
			int status = response.getStatusLine().getStatusCode();
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) 
			{
				response.setEntity(new InflatingEntity(response.getEntity()));
			}

			switch (status)
			{
			case 200:
				result= EntityUtils.toString(response.getEntity());

				System.out.println("json result1 is "+result);
				// length() counts characters of the decoded text, not bytes received.
				System.out.println("json result1 length is "+result.length());
				httpclient.getConnectionManager().shutdown();

				return result;
			case 409:
				result = EntityUtils.toString(response.getEntity());
				System.out.println("json result3 is "+result);
				System.out.println("json result3 length is "+result.length());
				
				try {
					
					JSONObject json = new JSONObject(result); 
				
					JSONObject messageKeyJson = json.getJSONObject("data");
					
					String messageKey = messageKeyJson.getString("error");
					
					// Dots become underscores, for example "x.y" becomes "x_y". If the body is not
					// an object with data.error, the exception is printed and the raw body is
					// still returned.
					messageKey = messageKey.replace(".", "_");

				} catch (Exception e) {
					String statusText = status+"";
					e.printStackTrace();
				}
				
				httpclient.getConnectionManager().shutdown();
				return result;

			case 400:
				result = EntityUtils.toString(response.getEntity());
				System.out.println("json result2 is "+result);
				System.out.println("json result2 length is "+result.length());
				
				try {
					
					JSONObject json = new JSONObject(result); 
				
					JSONObject messageKeyJson = json.getJSONObject("data");
					
					String messageKey = messageKeyJson.getString("error");
					
					messageKey = messageKey.replace(".", "_");

				} catch (Exception e) {
					String statusText = status+"";
					e.printStackTrace();
				}
				
				httpclient.getConnectionManager().shutdown();
				return result;

			case 403:
				result = EntityUtils.toString(response.getEntity());
				System.out.println("json result4 is "+result);
				System.out.println("json result4 length is "+result.length());
				
				try {
					
					JSONObject json = new JSONObject(result); 
				
					JSONObject messageKeyJson = json.getJSONObject("data");
					
					String messageKey = messageKeyJson.getString("error");
					
					messageKey = messageKey.replace(".", "_");

				} catch (Exception e) {
					String statusText = status+"";
					e.printStackTrace();
				}
				
				httpclient.getConnectionManager().shutdown();
				return result;
			default:

				System.out.println(status);
				result = EntityUtils.toString(response.getEntity());
				System.out.println("json result5 is "+result);
				System.out.println("json result5 length is "+result.length());
				return result;

		}
	} 
	catch (UnsupportedEncodingException e) 
	{
		e.printStackTrace();
	} 
	catch (ClientProtocolException e) 
	{
		e.printStackTrace();
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	}

	catch(Exception e)
	{
		e.printStackTrace();
	}

	// Reached only after a caught exception.
	return null;
}

	
	/**
	 * Encodes params as UTF-8 form data and GETs the base address with only the query. For
	 * example, [a=1, b=x y] gives "?a=1&b=x+y".
	 */
	public static String getRequestWithBasic(List<NameValuePair> params,String key)
	{
		
		String paramString = URLEncodedUtils.format(params, "utf-8");
		
		String serviceEndPointWithParams = "?"+paramString;
		
		System.out.println(serviceEndPointWithParams);
		
		return WSClient.getRequestWithBasic(serviceEndPointWithParams,key);
	}
	
	/**
	 * The query follows appendedURL: "/p" with [a=1] gives "/p?a=1", and an empty list leaves
	 * "/p?".
	 */
	public static String getRequestWithBasic(List<NameValuePair> params,String key,String appendedURL)
	{
		String paramString = URLEncodedUtils.format(params, "utf-8");

		String serviceEndPointWithParams = appendedURL+"?"+paramString;

		System.out.println(serviceEndPointWithParams);
		return WSClient.getRequestWithBasic(serviceEndPointWithParams,key);
	}
	
	/**
	 * List-fetch counterpart of the query-only GET. The keys are forwarded as varargs and the
	 * request ends in executeRequestList.
	 */
	public static String getRequestWithBasicList(List<NameValuePair> params,String... key)
	{
		
		String paramString = URLEncodedUtils.format(params, "utf-8");
		
		String serviceEndPointWithParams = "?"+paramString;
		
		System.out.println(serviceEndPointWithParams);
		
		// Resolves to the (String, String...) overload, because the first argument is now a
		// String.
		return getRequestWithBasicList(serviceEndPointWithParams,key);
	}
	
	/**
	 * Appends the encoded query to appendedURL. The delete-loading task calls this with a path and
	 * two keys.
	 */
	public static String getRequestWithBasicList(String appendedURL,List<NameValuePair> params,String... key)
	{
		String paramString = URLEncodedUtils.format(params, "utf-8");

		String serviceEndPointWithParams = appendedURL+"?"+paramString;

		System.out.println(serviceEndPointWithParams);
		
		return getRequestWithBasicList(serviceEndPointWithParams,key);
	}

	/**
	 * Adds one extra pair after the list: [a=1] with b=2 gives "?a=1&b=2". An empty list gives
	 * "?&b=2", because the list part encodes to an empty string.
	 */
	public static String getRequestWithBasic(List<NameValuePair> params,NameValuePair np, String key)
	{
		String paramString = URLEncodedUtils.format(params, "utf-8") + "&" + URLEncodedUtils.format(Arrays.asList(np), "utf-8");

		String serviceEndPointWithParams = "?"+paramString;

		System.out.println(serviceEndPointWithParams);
		return WSClient.getRequestWithBasic(serviceEndPointWithParams,key);
	}
	
	/**
	 * Same join as the overload above, placed after appendedURL.
	 */
	public static String getRequestWithBasic(List<NameValuePair> params,NameValuePair np, String key,String appendedURL)
	{
		String paramString = URLEncodedUtils.format(params, "utf-8") + "&" + URLEncodedUtils.format(Arrays.asList(np), "utf-8");

		String serviceEndPointWithParams = appendedURL+"?"+paramString;

		System.out.println(serviceEndPointWithParams);
		return WSClient.getRequestWithBasic(serviceEndPointWithParams,key);
	}
	

	/**
	 * params become the query string and se becomes the form body. With no path given, the query
	 * attaches directly to the base address.
	 */
	public static String postRequestWithBasic(List<NameValuePair> params,List<NameValuePair> se,String key)
	{
		String paramString = URLEncodedUtils.format(params, "utf-8");

		String serviceEndPointWithParams = "?"+paramString;

		System.out.println(serviceEndPointWithParams);
		return postRequestWithBasic(serviceEndPointWithParams,se,key);
	}
	

	
	/**
	 * POSTs js as a UTF-8 JSON body with the client_secret header and returns executeRequest's
	 * result.
	 */
	public static String postRequestInJsonFromat(String appendUrl, JSONObject js,String key)
	{
		String url=ServerSettings.on("https://api.storyfeed.example/services/api")+ appendUrl; 
	
		System.out.println("postRequestInJsonFromat received url is " +url);

		HttpPost request = new HttpPost(url);
		
		try {
			
			// If the charset is rejected, the exception is printed and the request goes out with
			// no entity.
			StringEntity params = new StringEntity(js.toString(), "UTF-8");
			System.out.println("postRequestInJsonFromat json is " +js.toString());
			request.setEntity(params);
		
		} catch (UnsupportedCharsetException e) {
		
			e.printStackTrace();
		}

		byte[] authEncBytes = Base64.encode("CLIENT_SECRET_PLACEHOLDER".getBytes(), android.util.Base64.NO_WRAP);
		String authStringEnc = new String(authEncBytes);

		request.setHeader("Content-type", "application/json");
		request.setHeader("client_secret", authStringEnc);
    	request.setHeader("Accept-Encoding", "gzip");

		return executeRequest(request,key);
	}
	
	/**
	 * Identical to postRequestInJsonFromat except that it runs through executeSecureRequest, so a
	 * 400 yields null instead of the body. Its log lines carry the other method's name.
	 */
	public static String postSecureRequestInJsonFromat(String appendUrl, JSONObject js,String key)
	{
		String url=ServerSettings.on("https://api.storyfeed.example/services/api")+ appendUrl; 
	
		System.out.println("postRequestInJsonFromat received url is " +url);

		HttpPost request = new HttpPost(url);
		
		try {
			
			StringEntity params = new StringEntity(js.toString(), "UTF-8");
			System.out.println("postRequestInJsonFromat json is " +js.toString());
			request.setEntity(params);
		
		} catch (UnsupportedCharsetException e) {
		
			e.printStackTrace();
		}

		byte[] authEncBytes = Base64.encode("CLIENT_SECRET_PLACEHOLDER".getBytes(), android.util.Base64.NO_WRAP);
		String authStringEnc = new String(authEncBytes);

		request.setHeader("Content-type", "application/json");
		request.setHeader("client_secret", authStringEnc);
    	request.setHeader("Accept-Encoding", "gzip");

		return executeSecureRequest(request,key);
	}
	
	/**
	 * Same as the secure JSON POST, but passes a different base string to ServerSettings.on.
	 */
	public static String postSecureRequestInJsonFromat_labtesting(String appendUrl, JSONObject js,String key)
	{
		String url=ServerSettings.on("https://lab.storyfeed.example"+"/panel/services/api")+ appendUrl; 
	
		System.out.println("postRequestInJsonFromat received url is " +url);

		HttpPost request = new HttpPost(url);
		
		try {
			
			StringEntity params = new StringEntity(js.toString(), "UTF-8");
			System.out.println("postRequestInJsonFromat json is " +js.toString());
			request.setEntity(params);
		
		} catch (UnsupportedCharsetException e) {
		
			e.printStackTrace();
		}

		byte[] authEncBytes = Base64.encode("CLIENT_SECRET_PLACEHOLDER".getBytes(), android.util.Base64.NO_WRAP);
		String authStringEnc = new String(authEncBytes);

		request.setHeader("Content-type", "application/json");
		request.setHeader("client_secret", authStringEnc);
    	request.setHeader("Accept-Encoding", "gzip");

		return executeSecureRequest(request,key);
	}
	
	/**
	 * Sends se as a form-urlencoded body to the base plus serviceEndPoint. The endpoint may
	 * already hold a query string, as it does when called from the list-based overload.
	 */
	public static String postRequestWithBasic(String serviceEndPoint,List<NameValuePair> se,String key) 
	{
		String url=ServerSettings.on("https://api.storyfeed.example/services/api")+ serviceEndPoint; 
		System.out.println(url);
		HttpPost request = new HttpPost(url);

		try {
			// If encoding fails, the exception is printed and the POST proceeds without a body.
			request.setEntity(new UrlEncodedFormEntity(se));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] authEncBytes = Base64.encode("CLIENT_SECRET_PLACEHOLDER".getBytes(), android.util.Base64.NO_WRAP);
		String authStringEnc = new String(authEncBytes);

		request.setHeader("Content-type", "application/x-www-form-urlencoded");
		request.setHeader("client_secret", authStringEnc);
		request.setHeader("Accept-Encoding", "gzip");

		return executeRequest(request,key);

	}
	
	/**
	 * Final GET for the non-list helpers: every getRequestWithBasic overload builds
	 * serviceEndPoint and ends here. This method adds the base address and the client_secret
	 * header before calling executeRequest.
	 */
	public static String getRequestWithBasic(String serviceEndPoint,String key)
	{

		String url=ServerSettings.on("https://api.storyfeed.example/services/api")+ serviceEndPoint; 
		System.out.println(url);

		HttpGet request = new HttpGet(url);

		byte[] authEncBytes = Base64.encode("CLIENT_SECRET_PLACEHOLDER".getBytes(), android.util.Base64.NO_WRAP);

		String authStringEnc = new String(authEncBytes);

		request.setHeader("Content-type", "application/json");
		request.setHeader("client_secret", authStringEnc);
		request.setHeader("Accept-Encoding", "gzip");

		return executeRequest(request,key);

	}

	/**
	 * Final GET for the list helpers. Its headers match the plain GET, but execution goes through
	 * executeRequestList, which takes only the request.
	 */
	public static String getRequestWithBasicList(String serviceEndPoint,String... key)
	{

		String url=ServerSettings.on("https://api.storyfeed.example/services/api")+ serviceEndPoint; 
		System.out.println(url);

		HttpGet request = new HttpGet(url);

		byte[] authEncBytes = Base64.encode("CLIENT_SECRET_PLACEHOLDER".getBytes(), android.util.Base64.NO_WRAP);

		String authStringEnc = new String(authEncBytes);

		request.setHeader("Content-type", "application/json");
		request.setHeader("client_secret", authStringEnc);
		request.setHeader("Accept-Encoding", "gzip");

		return executeRequestList(request);

	}

	// Decompresses gzip-encoded response bodies
	public static class InflatingEntity extends HttpEntityWrapper 
	{
		public InflatingEntity(HttpEntity wrapped) 
		{
			super(wrapped);
		}

		@Override
		public InputStream getContent() throws IOException 
		{
			// Each call wraps the wrapped entity's stream in a new GZIPInputStream, so readers get
			// the decompressed bytes.
			return new GZIPInputStream(wrappedEntity.getContent());
		}

		@Override
		public long getContentLength()
		{
			// -1 marks the length as unknown, because the response's declared length is the
			// compressed size, not the inflated one.
			return -1;
		}
	}

}
