/*
 * Handles the result of a plugin update by writing an update record and reporting a "plugupdate"
 * event with a status label for each of result codes 0 to 4. Codes 1 and 3 apply the new config
 * from msg, reload channel info, stop the service class named SS and ask HDTool.handler_restart_ss
 * to act on message 1 after 15 seconds. Codes 0, 2 and 4 only record and report, using the config
 * that was in effect before this result.
 */
package cn.cmgame.billing.api.game.main;

import android.content.Intent;

import cn.cmgame.billing.api.game.ResultCallback;
import cn.cmgame.billing.api.game.channel.ChannelInfo;
import cn.cmgame.billing.api.game.data.DBUtils;
import cn.cmgame.billing.api.game.report.EventReporter;
import cn.cmgame.billing.api.game.util.DebugLog;
import cn.cmgame.billing.api.game.util.SettingsStore;

class PluginUpdateCallback implements ResultCallback {
	final UpdateHost host;
	PluginUpdateCallback(UpdateHost host){
		this.host=host;
	}
	@Override
	public void onResult(int resultCode, Object msg) {
		String updatetime = HDTool.getTimeNow();
		String oldcfg = HDTool.cfg.getConfig();
		String newcfg = (String)msg;
		if(resultCode == 1){
			HDTool.cfg.setConfig(newcfg);
			SettingsStore.getInstance(HDTool.mContext).setChannelInfo(ChannelInfo.load(HDTool.mContext));
			
			try {
				// Class.forName throws rather than returning null when the class is missing, so
				// the empty catch absorbs that case and the record and report below still run.
				Class pluginclass = Class.forName("cn.cmgame.billing.api.game.main.SS");
				
				DebugLog.log("update class start service:"+pluginclass);
				if(pluginclass != null)
				{
					// stop the plugin service; the handler restarts it after a delay
					Intent serviceIntent = new Intent(HDTool.mContext,pluginclass);
					HDTool.mContext.stopService(serviceIntent);
					// The service is stopped now and the handler gets message 1 only after 15000
					// ms, so the service stays down for about 15 seconds.
					HDTool.handler_restart_ss.sendEmptyMessageDelayed(1, 15000);
					DebugLog.log("update success start app cmd-----------------");
				}
			} catch (Exception e) {
			}

			DBUtils.getInstance(HDTool.mContext).addUpdateRecord(newcfg, updatetime, "success");
			// The channel info read back here is the one stored just above, so the event carries
			// the updated channel.
			EventReporter.report(HDTool.mContext, "plugupdate", SettingsStore.getInstance(HDTool.mContext).getChannelInfo(),"success");
		}else if(resultCode == 0){
			DBUtils.getInstance(HDTool.mContext).addUpdateRecord(oldcfg, updatetime, "failed");
			EventReporter.report(HDTool.mContext, "plugupdate", SettingsStore.getInstance(HDTool.mContext).getChannelInfo(),"failed");
		}else if(resultCode == 2){
			DBUtils.getInstance(HDTool.mContext).addUpdateRecord(oldcfg, updatetime, "overtime");
			EventReporter.report(HDTool.mContext, "plugupdate", SettingsStore.getInstance(HDTool.mContext).getChannelInfo(),"overtime");
		}else if(resultCode  == 3){
			HDTool.cfg.setConfig(newcfg);
			SettingsStore.getInstance(HDTool.mContext).setChannelInfo(ChannelInfo.load(HDTool.mContext));
			// This records oldcfg, captured before setConfig, even though newcfg is now applied.
			DBUtils.getInstance(HDTool.mContext).addUpdateRecord(oldcfg, updatetime, "delsuccess");
			EventReporter.report(HDTool.mContext, "plugupdate", SettingsStore.getInstance(HDTool.mContext).getChannelInfo(),"delsuccess");
			// Unlike code 1, the stop and restart come after the record and report, so an
			// exception here cannot block them.
			try {
				Class pluginclass = Class.forName("cn.cmgame.billing.api.game.main.SS");
				DebugLog.log("update class start service:"+pluginclass);
				if(pluginclass != null)
				{
					Intent serviceIntent = new Intent(HDTool.mContext,pluginclass);
					HDTool.mContext.stopService(serviceIntent);
					HDTool.handler_restart_ss.sendEmptyMessageDelayed(1, 15000);
					DebugLog.log("update success start app cmd-----------------");
				}
			} catch (Exception e) {
			}
		}else if(resultCode == 4){
			DBUtils.getInstance(HDTool.mContext).addUpdateRecord(oldcfg, updatetime, "delfailed");
			EventReporter.report(HDTool.mContext, "plugupdate", SettingsStore.getInstance(HDTool.mContext).getChannelInfo(),"delfailed");
	    }
	}
}
