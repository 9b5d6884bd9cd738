/*
 * Records the outcome of a silent configuration update in the database, one record per result code
 * 0 to 4, with a status label. Codes 1 and 3 also apply the new config string from msg, which must
 * be a String, and reload channel info into the settings store. Any other code does nothing.
 */
package cn.cmgame.billing.api.game.main;

import cn.cmgame.billing.api.game.ResultCallback;
import cn.cmgame.billing.api.game.channel.ChannelInfo;
import cn.cmgame.billing.api.game.data.DBUtils;
import cn.cmgame.billing.api.game.util.SettingsStore;

class PluginRecordCallback implements ResultCallback {
	final UpdateHost host;
	PluginRecordCallback(UpdateHost host){
		this.host=host;
	}
	@Override
	public void onResult(int resultCode, Object msg) {
		String updatetime = HDTool.getTimeNow();
		// Read before any change, so the failure records and the code 3 record store the config
		// that was in effect before this result.
		String oldcfg = HDTool.cfg.getConfig();
		String newcfg = (String)msg;
		if(resultCode == 1){
			HDTool.cfg.setConfig(newcfg);
			SettingsStore.getInstance(HDTool.mContext).setChannelInfo(ChannelInfo.load(HDTool.mContext));
			DBUtils.getInstance(HDTool.mContext).addSilentUpdateRecord(newcfg, updatetime, "success");
		}else if(resultCode == 0){
			DBUtils.getInstance(HDTool.mContext).addSilentUpdateRecord(oldcfg, updatetime, "failed");
		}else if(resultCode == 2){
			DBUtils.getInstance(HDTool.mContext).addSilentUpdateRecord(oldcfg, updatetime, "overtime");
		}else if(resultCode  == 3){
			HDTool.cfg.setConfig(newcfg);
			SettingsStore.getInstance(HDTool.mContext).setChannelInfo(ChannelInfo.load(HDTool.mContext));
			// Code 3 applies newcfg but records oldcfg, the value captured before setConfig.
			DBUtils.getInstance(HDTool.mContext).addSilentUpdateRecord(oldcfg, updatetime, "delsuccess");
		}else if(resultCode == 4){
			DBUtils.getInstance(HDTool.mContext).addSilentUpdateRecord(oldcfg, updatetime, "delfailed");
	    }
	}
}
