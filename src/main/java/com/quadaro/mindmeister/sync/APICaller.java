package com.quadaro.mindmeister.sync;

import android.content.Context;

import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Person;
import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.DownloadImageCommand;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.Utils;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts single commands of the older sync path outside the change queues. The commands run one
 * at a time, in the order they were asked for, on a background thread; their results go out as
 * the commands' broadcasts.
 */
public final class APICaller {

	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	private APICaller() {
	}

	/**
	 * Downloads the file of a stored image; success is broadcast as ImageDownloaded.
	 */
	public static void downloadImage(Context context, Long imageID, boolean needsAuthentication) {
		run(context, new DownloadImageCommand(imageID, needsAuthentication));
	}

	/**
	 * Loads name and user name of a person known only by its id and broadcasts PersonUpdated.
	 */
	public static void loadPerson(Context context, final Long personID) {
		run(context, new Command() {
			@Override
			public String getCommandKey() {
				return "LoadPersonCommand";
			}

			@Override
			protected boolean requiresAuthentication() {
				return true;
			}

			@Override
			public boolean generateParams(List<NameValuePair> params) {
				params.add(new BasicNameValuePair("method", "mm.people.getInfo"));
				params.add(new BasicNameValuePair("person_id", String.valueOf(personID)));
				return true;
			}

			@Override
			public boolean processResponse(HashMap<String, Object> response) {
				Map<String, Object> personMap = (Map<String, Object>) response.get("person");
				if (personMap == null) {
					return false;
				}
				try {
					Person person = DataManager.getInstance().getPersonWithID(personID);
					person.setFullName(Utils.getString(personMap, "name"));
					person.setUserName(Utils.getString(personMap, "username"));
					DataManager.getInstance().updatePerson(person);
				} catch (Exception e) {
					Logger.error(e);
					return false;
				}
				sendNotification("com.quadaro.mindmeister.PersonUpdated", String.valueOf(personID));
				return true;
			}

			@Override
			public boolean processError(SyncError error) {
				return false;
			}
		});
	}

	private static void run(Context context, final Command command) {
		command.setContext(context.getApplicationContext());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					command.runAsync();
				} catch (Exception e) {
					Logger.error(e);
				}
			}
		});
	}
}
