/*
 * Parses an API reply body into a map and reads its status and error details. Each constructor
 * reads the whole JSON object at once into mResponse; a null input leaves it null. Replies hold an
 * "rsp" map with a "stat" value and an optional "err" map carrying "code" and "msg". isError also
 * needs the HTTP status, so with the InputStream constructor mOriginalResponse stays null and
 * isError returns true. getErrorMessage turns known codes into local strings through the Context.
 */
package com.quadaro.mindmeister.sync;

import android.content.Context;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.utils.MMLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

public class MMResponse
{
	public static final String FAIL_KEY 		= "fail";
	public static final String RESP_KEY 		= "rsp";
	public static final String STAT_KEY 		= "stat";
	public static final String ERR_KEY			= "err";
	public static final String ERR_CODE_KEY		= "code";
	public static final String ERR_MESSAGE_KEY	= "msg";
	
	/**
	 * One factory shared by every instance; only the parser and mapper are made per response.
	 */
	private static JsonFactory mJsonFactory = new JsonFactory();
	
	private JsonParser mParser = null;
	private ObjectMapper mMapper = null;
	private HttpResponse mOriginalResponse;
	private HashMap<String, Object> mResponse = null;
	
	public MMResponse(InputStream pResponseInputStream) throws JsonParseException, IllegalStateException, IOException
	{
		if (pResponseInputStream != null)
		{
			mParser = mJsonFactory.createJsonParser(pResponseInputStream);
			mMapper = new ObjectMapper();
			mResponse = mMapper.readValue(mParser, HashMap.class);
		}
	}
	
	/**
	 * The response is stored even if null, since isError needs its status line.
	 */
	public MMResponse(HttpResponse pResponse) throws JsonParseException, IllegalStateException, IOException
	{
		mOriginalResponse = pResponse;
		if (pResponse != null)
		{		
			// Reads the entity content stream here, so the body is consumed by this constructor.
			mParser = mJsonFactory.createJsonParser(pResponse.getEntity().getContent());
			mMapper = new ObjectMapper();
			mResponse = mMapper.readValue(mParser, HashMap.class);
		}
	}
	
	public boolean isError()
	{
		// Starts as an error; only the branch where everything is present and stat is not "fail"
		// clears it.
		boolean iFound = true;

		if (mOriginalResponse == null)
		{
			MMLog.network("strange: no response at all?");
		}
		else if (mResponse == null)
		{
			MMLog.network("strange: original response is here, but could not generate a hashmap from it....?");
		}
		else if (mOriginalResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
		{
			MMLog.network("error: wrong status code...");
		} else {
			HashMap<String, Object> iRespMap = (HashMap<String, Object>) mResponse.get(RESP_KEY);
			if ( iRespMap == null )
			{
				MMLog.network("API ERROR: format changed!!!!!!");
			}
			else
			{
				String stat = (String) iRespMap.get(STAT_KEY);
				if (stat == null)
				{
					//should not happen, unless format changed on API
					MMLog.network("API ERROR: format changed!!!!!!");
				}
				else
				{
					// The match ignores case: stat "ok" gives false, while "fail" or "FAIL" gives
					// true.
					if (!stat.equalsIgnoreCase(FAIL_KEY))
						iFound = false;
				}
			}
		}
		
		return iFound;
	}
	
	public int getErrorCode()
	{
		HashMap<String, Object> iRespMap = getResponseValue();
		// A missing "rsp" or "err" map yields code 10.
		HashMap<String, Object> iErrMap = iRespMap == null ? null : (HashMap<String, Object>) iRespMap.get(ERR_KEY);
		if (iErrMap == null)
		{
			return 10;
		}
		else
		{
			String iStr = (String) iErrMap.get(ERR_CODE_KEY);
			// The code arrives as a JSON string; "31" becomes 31, and a non-numeric code makes
			// parseInt throw NumberFormatException.
			return Integer.parseInt(iStr);
		}
	}
	
	public String getErrorMessage(Context pContext)
	{

		
		HashMap<String, Object> iRespMap = getResponseValue();
		
		if ( iRespMap == null )
		{
			return pContext.getString(R.string.error_10);
		}
		else
		{
			HashMap<String, Object> iErrMap = (HashMap<String, Object>) iRespMap.get(ERR_KEY);
			if (iErrMap == null)
			{
				return pContext.getString(R.string.error_10);
			}
			else
			{
				// Reads the same "err" map again through getResponseValue to get the numeric code.
				int iErrCode = getErrorCode();
				String iRv 	= (String) iErrMap.get(ERR_MESSAGE_KEY);
				// Without a Context the raw server "msg" is returned unchanged.
				if (pContext != null)
				{
					// Listed codes swap the server text for a local string; for example 31 gives
					// error_31, while an unlisted code such as 42 keeps the server "msg".
					if (iErrCode ==  31)
						iRv = pContext.getString(R.string.error_31);
					else if (iErrCode == 34)
						iRv = pContext.getString(R.string.error_34);
					else if (iErrCode == 35)
						iRv = pContext.getString(R.string.error_35);
					else if (iErrCode == 21)
						iRv = pContext.getString(R.string.error_21);
					else if (iErrCode == 22)
						iRv = pContext.getString(R.string.error_22);
					else if (iErrCode == 95)
						iRv = pContext.getString(R.string.error_95);
					else if (iErrCode == 32)
						iRv = pContext.getString(R.string.error_32);
					else if (iErrCode == 99)
						iRv = pContext.getString(R.string.error_99);
					else if (iErrCode == 25)
						iRv = pContext.getString(R.string.error_25);
					else if (iErrCode == 1000)
						iRv = pContext.getString(R.string.error_1000);
					else if (iErrCode == 20)
						iRv = pContext.getString(R.string.error_20);
					else if (iErrCode == 24)
						iRv = pContext.getString(R.string.error_24);
					else if (iErrCode == 23)
						iRv = pContext.getString(R.string.error_23);
					else if (iErrCode == 97)
						iRv = pContext.getString(R.string.error_97);
					else if (iErrCode == 100)
						iRv = pContext.getString(R.string.error_100);
					else if (iErrCode == 112)
						iRv = pContext.getString(R.string.error_112);
					else if (iErrCode == 96)
						iRv = pContext.getString(R.string.error_96);
					else if (iErrCode == 30)
					{
						/*
						 * a quota error whose message starts with "subsharing" gets
						 * its own message for the user.
						 */
						if(iRv.startsWith("subsharing"))
						{
							// Code 30 with a server message starting "subsharing" gets the
							// subshare text, and any other code 30 gets the general quota text.
							iRv = pContext.getString(R.string.error_30_subshare);
						}
						else
						{
							iRv = pContext.getString(R.string.error_30);		//: quota 
						}
					}
					else if (iErrCode == 10)
						iRv = pContext.getString(R.string.error_10) + " MSG: " +  iRv;
				}
				// For code 10 the local text is prefixed to the server message, joined by " MSG:
				// ".
				return iRv;
			}
		}
	}
	
	/**
	 * Returns the "rsp" map, or null when nothing was parsed or the key is absent.
	 */
	public HashMap<String, Object> getResponseValue()
	{
		if (mResponse != null)
		{
			if (mResponse.containsKey(RESP_KEY))
				return (HashMap<String, Object>) mResponse.get(RESP_KEY);
		}
		
		return null;
	}
}
