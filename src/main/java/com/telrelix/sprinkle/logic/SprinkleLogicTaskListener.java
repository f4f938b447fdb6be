/*
 * Drives SprinkleLogic's init request. onEntryTask posts SprinkleData's formatted parameters
 * through an HTTP task with this listener as its callback. onTaskComplete passes the response to
 * handleConfig before calling finishInit, so the config is applied before init is marked finished.
 */
package com.telrelix.sprinkle.logic;

import com.telrelix.sprinkle.task.SprinkleHttpTsk;
import com.telrelix.sprinkle.task.SprinkleTskListener;

import java.util.List;

import org.apache.http.NameValuePair;

class SprinkleLogicTaskListener implements SprinkleTskListener<String> {

	SprinkleLogicTaskListener(SprinkleLogic logic) {
		this.logic = logic;
	}

	final SprinkleLogic logic;

	@Override
	public void onEntryTask() {
		List<NameValuePair> params = SprinkleData.getInstance().formatParam();
		SprinkleUtils.printDbgInfo("Init ad post data" + params);
		SprinkleHttpTsk tsk = new SprinkleHttpTsk(SprinkleLogic.getContext(logic),
				"https://interface.adserver.example//test/sprinklead.php", params,
				this);
		tsk.execute();
	}

	@Override
	public void onTaskComplete(String response) {
		SprinkleLogic.handleConfig(logic, response);
		SprinkleLogic.finishInit(logic);
	}

}
