/*
 * Checks the city and job database shipped with the app. DatabaseInitializer prepares and then
 * updates it under a plain Application, and only after that does CityDbHelper answer lookups from
 * name to code, from code to child areas, and by job category.
 */
package brivonix.com.cn.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.Context;

import brivonix.com.cn.model.AreaRecord;
import brivonix.com.cn.model.JobItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityDbHelperTest {

	@Test
	public void shippedDataAnswersLookups() {
		Context context = RuntimeEnvironment.getApplication();
		DatabaseInitializer init = new DatabaseInitializer(context);
		init.prepare();
		init.update();
		CityDbHelper db = new CityDbHelper(context);
		assertEquals("031100", db.findCodeByName("深圳"));
		assertEquals("1503", db.queryCode("吉林"));
		assertNull(db.getCityCode("火星"));
		ArrayList<AreaRecord> cities = db.getCities("0300");
		assertEquals("030200", cities.get(0).getCode());
		assertEquals("广州", cities.get(0).getName());
		assertEquals("福田区", db.queryChildAreas("031100").get(0).getName());
		// A province code with no cities gives null rather than an empty list, so callers must
		// check for null.
		assertNull(db.getCities("0600"));
		ArrayList<JobItem> subs = db.queryPositions("餐饮", "3200");
		assertEquals("服务员", subs.get(0).getName());
		// The helper closes the database by its file name.
		db.closeDatabase("brivonix.db");
	}
}
