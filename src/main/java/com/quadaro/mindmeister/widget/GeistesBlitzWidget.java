/*
 * Home-screen widget whose four buttons each send a broadcast with its own action back to this
 * provider. onUpdate draws the buttons through updateWidget for every widget id. onReceive first
 * lets the base class dispatch updates, then loads the logged-in user and the first quick-idea
 * map. From there it opens the quick-idea screen (typed or spoken), the map dashboard or the map
 * chooser. A missing user, or for three of the actions a missing map, ends in a toast instead.
 */
package com.quadaro.mindmeister.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.model.MindMap;
import com.quadaro.mindmeister.data.model.Person;
import com.quadaro.mindmeister.data.repository.MindMapRepository;
import com.quadaro.mindmeister.feature.blitzidea.BlitzIdeaActivity;
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity;
import com.quadaro.mindmeister.model.datamanager.DataManager;

import org.koin.java.KoinJavaComponent;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

public class GeistesBlitzWidget extends AppWidgetProvider {
	
	/**
	 * Custom actions put on the button intents and matched in onReceive; their differing strings
	 * also keep the four PendingIntents apart.
	 */
	public static String ACTION_SEND = "com.quadaro.mindmeister.sendGeistesBlitz";
    public static String ACTION_SPEAK = "com.quadaro.mindmeister.speakGeistesBlitz";
    public static String ACTION_OPEN = "com.quadaro.mindmeister.openGeistesBlitz";
    public static String ACTION_CHOOSE = "com.quadaro.mindmeister.chooseGeistesBlitz";
    /**
     * Same string as AppWidgetManager.ACTION_APPWIDGET_UPDATE; onReceive uses it to leave system
     * updates to the base class.
     */
    public static String ACTION_APPWIDGET_UPDATE  = "android.appwidget.action.APPWIDGET_UPDATE";
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		
		
		// Each id gets the same layout and buttons, independently of the others.
		for (int appWidgetId : appWidgetIds) {
			GeistesBlitzWidget.updateWidget(context, appWidgetManager, appWidgetId);
			
		}
	}
	
	/**
	 * Builds the click wiring from scratch and pushes it, replacing the widget's whole previous
	 * view.
	 */
	static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId){
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.blitz_idea_widget_homescreen_preview);

		// All four PendingIntents use request code 0. They stay separate only because their
		// actions differ, and the action is part of PendingIntent matching. FLAG_UPDATE_CURRENT
		// reuses a match and replaces its extras. Each names this receiver, as a broadcast to a
		// receiver of the manifest must.
		Intent send = new Intent(context, GeistesBlitzWidget.class).setAction(ACTION_SEND);
		remoteViews.setOnClickPendingIntent(R.id.widget_text,
				PendingIntent.getBroadcast(context, 0, send, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		
		Intent speak = new Intent(context, GeistesBlitzWidget.class).setAction(ACTION_SPEAK);
		remoteViews.setOnClickPendingIntent(R.id.widget_speech, 
				PendingIntent.getBroadcast(context, 0, speak, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		
		Intent open = new Intent(context, GeistesBlitzWidget.class).setAction(ACTION_OPEN);
		remoteViews.setOnClickPendingIntent(R.id.widget_open, 
				PendingIntent.getBroadcast(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

		Intent connect = new Intent(context, GeistesBlitzWidget.class).setAction(ACTION_CHOOSE);
		remoteViews.setOnClickPendingIntent(R.id.geistesblitzEditText, 
					PendingIntent.getBroadcast(context, 0, connect, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		    
		
		appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The base provider turns an update broadcast into onUpdate; the custom actions pass
		// through it to the branch below.
		super.onReceive(context, intent);
		
		if(!intent.getAction().equals(ACTION_APPWIDGET_UPDATE)) {
            Person activePerson;
            MindMap defaultBlitzMap;
            try {
                activePerson = KoinJavaComponent.<DataManager>get(DataManager.class).getCurrentUserThrowing();
                // The maps that take quick ideas, as the quick-idea screen lists them; it preselects the first
                List<MindMap> blitzMaps = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                        FlowKt.first(KoinJavaComponent.<MindMapRepository>get(MindMapRepository.class).observeAllFlow(), continuation));
                defaultBlitzMap = blitzMaps.isEmpty() ? null : blitzMaps.get(0);
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.no_user_logged_in_long), Toast.LENGTH_SHORT).show();
                return;
            }

			if (activePerson == null)
				Toast.makeText(context, context.getString(R.string.no_user_logged_in_long), Toast.LENGTH_SHORT).show();
			else if (intent.getAction().equals(ACTION_SEND)) {
				if(defaultBlitzMap != null){	
					com.a.a.a_2.a().a("android_GeistesblitzFromWidget");
					Intent sendIntent = new Intent(context, BlitzIdeaActivity.class);
					// NEW_TASK is required to start an activity from a receiver's context;
					// SINGLE_TOP reuses the screen if it is already on top.
					sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					sendIntent.putExtra("speech", false);
					context.startActivity(sendIntent);
				}else{
					Toast.makeText(context, context.getString(R.string.no_blitz_default_map), Toast.LENGTH_SHORT).show();
				}

			} else if (intent.getAction().equals(ACTION_SPEAK)) {
				if(defaultBlitzMap != null){	
					com.a.a.a_2.a().a("android_GeistesblitzFromWidget");
					Intent sendIntent = new Intent(context, BlitzIdeaActivity.class);
					sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					sendIntent.putExtra("speech", true);
					context.startActivity(sendIntent);
				}else{
					Toast.makeText(context, context.getString(R.string.no_blitz_default_map), Toast.LENGTH_SHORT).show();
				}

			} else if(intent.getAction().equals(ACTION_OPEN)){
				if(defaultBlitzMap != null){
					// Opens the dashboard and asks it, through the openBlitzMap extra, to show the
					// quick-idea map.
					Intent sendIntent = new Intent(context, MapsDashboardActivity.class);
					sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					sendIntent.putExtra("openBlitzMap", true);
					context.startActivity(sendIntent);
				}else{
					Toast.makeText(context, context.getString(R.string.no_blitz_default_map), Toast.LENGTH_SHORT).show();
				}
			} else if(intent.getAction().equals(ACTION_CHOOSE)){
				// Choosing a map needs only a logged-in user, not an existing default map. The
				// quick-idea screen holds the map chooser.
				Intent sendIntent = new Intent(context, BlitzIdeaActivity.class);
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(sendIntent);
			}
		}
	}
}
