/*
 * Exercises the activerecord plugin through the app's CartModel and Member DAOs and through Db's
 * static record calls. Before each test, DbKit's static configs are forgotten and
 * AutoTableBindPlugin is started, so the test works on a fresh database. The tests cover merging a
 * repeated cart entry, changing counts and status, deleting, and an update that keeps unchanged
 * columns. They also cover a start on an older member table that adds its missing columns and
 * keeps its rows, and a cart table mapped by hand through ActiveRecordPlugin.
 */
package com.prinera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvatix.android.model.CartModel;
import com.alvatix.android.model.Member;
import com.prinera.plugin.activerecord.ActiveRecordPlugin;
import com.prinera.plugin.activerecord.AutoTableBindPlugin;
import com.prinera.plugin.activerecord.Db;
import com.prinera.plugin.activerecord.Record;
import com.prinera.plugin.activerecord.Table;
import com.prinera.plugin.activerecord.TableKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The models' DAO calls and Db on their tables. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkActiveRecordTest {

	@Before
	public void start() throws Exception {
		// Without forgetting the configs, the plugin start would keep using the first test's
		// database, which Robolectric has already replaced.
		FrameworkTestDb.forgetConfigs();
		new AutoTableBindPlugin(RuntimeEnvironment.getApplication()).start();
	}

	@Test
	public void cartDao() {
		CartModel.dao.add("g1", "苹果", "0", "水果", "http://img/g1", 2);
		// Adding g1 a second time is expected to add to the existing row, 2 + 3 = 5, rather than
		// insert another, which is why only two rows follow.
		CartModel.dao.add("g1", "苹果", "0", "水果", "http://img/g1", 3);
		CartModel.dao.add("g2", "梨", "1", "水果", "http://img/g2", 1);
		assertEquals(Integer.valueOf(5), CartModel.dao.findById("g1").getInt("total"));
		assertEquals("苹果", CartModel.dao.findById("g1").getStr("goodsName"));
		assertEquals(2, CartModel.dao.findAll().size());

		// The expected 6 means plus sets the total to 7 and reduce takes one away, not 5 + 7 − 1;
		// the total is then read back as a string.
		CartModel.dao.plus("g1", 7);
		CartModel.dao.reduce("g1");
		assertEquals("6", CartModel.dao.findById("g1").getStr("total"));
		CartModel.dao.updateStatus("g2", 2);
		assertEquals(Integer.valueOf(2), CartModel.dao.findById("g2").getInt("status"));

		CartModel.dao.delById("g1");
		assertNull(CartModel.dao.findById("g1"));
		assertEquals(1, CartModel.dao.findAll().size());
		CartModel.dao.delAll();
		assertTrue(CartModel.dao.findAll().isEmpty());
	}

	@Test
	public void tablesAddedByHandAreBoundAtStart() throws Exception {
		FrameworkTestDb.forgetConfigs();
		FrameworkTestDb.forgetTables();
		// With both maps forgotten, only this hand-built mapping, made from CartModel's key field
		// and columns, lets ActiveRecordPlugin know the cart table.
		Table cart = new Table("cart", TableKit.getSinglePrimaryKeyField(CartModel.class), CartModel.class);
		cart.setColumnTypeMap(TableKit.getTebleColumn(CartModel.class));
		new ActiveRecordPlugin(RuntimeEnvironment.getApplication()).addMapping(cart).start();
		CartModel.dao.add("g1", "苹果", "0", "水果", "http://img/g1", 2);
		assertEquals(Integer.valueOf(2), CartModel.dao.findById("g1").getInt("total"));
	}

	@Test
	public void memberFindMeAndUpdateWritesOnlyChangedColumns() {
		// The member table is empty at the start of each test, so findMe gives null before the
		// save.
		assertNull(Member.dao.findMe());
		new Member().set("MemberId", "m1").set("MemberName", "张三").set("Password", "p1").set("isLogout", "N").save();
		Member me = Member.dao.findMe();
		assertEquals("m1", me.getStr("MemberId"));

		// Only isLogout changes, and Password still reading p1 afterwards shows the update left
		// the other columns alone.
		me.set("isLogout", "Y").update();
		Member again = Member.dao.findMe();
		assertEquals("Y", again.getStr("isLogout"));
		assertEquals("p1", again.getStr("Password"));
	}

	@Test
	public void existingTableGetsTheMissingColumnsAndKeepsItsRows() {
		// The member table is replaced by one with only MemberId and a single row, so the next
		// plugin start must add the other columns without losing that row.
		Db.update("DROP TABLE member");
		Db.update("CREATE TABLE member (MemberId TEXT PRIMARY KEY)");
		Db.update("INSERT INTO member(MemberId) VALUES(?)", "m0");
		new AutoTableBindPlugin(RuntimeEnvironment.getApplication()).start();

		// Setting MemberName can only be stored if the start above added that column.
		Member.dao.findMe().set("MemberName", "李四").update();
		Member me = Member.dao.findMe();
		assertEquals("m0", me.getStr("MemberId"));
		assertEquals("李四", me.getStr("MemberName"));
	}

	@Test
	public void dbOnModelTables() {
		// Columns go straight into the record's map, with a null imgUrl that is expected to be
		// stored as SQL NULL and matched by IS NULL below.
		Record r = new Record();
		r.getColumns().put("goodsId", "g9");
		r.getColumns().put("goodsName", "桃");
		r.getColumns().put("total", 4);
		r.getColumns().put("imgUrl", null);
		// Db's save, update and deleteById take the table name and its key column, here goodsId.
		Db.save("cart", "goodsId", r);
		assertEquals("桃", Db.findFirst("SELECT * FROM cart WHERE goodsId=?", "g9").getColumns().get("goodsName"));
		assertEquals(Long.valueOf(1), Db.queryLong("SELECT COUNT(*) FROM cart WHERE imgUrl IS NULL"));

		r.getColumns().put("total", 8);
		Db.update("cart", "goodsId", r);
		assertEquals(Integer.valueOf(8), Db.queryInt("SELECT total FROM cart WHERE goodsId=?", "g9"));
		// A row written through Db is read back by the model's DAO, since both go to the same cart
		// table.
		assertEquals("g9", CartModel.dao.findAll().get(0).getStr("goodsId"));

		Db.deleteById("cart", "goodsId", "g9");
		assertEquals(Long.valueOf(0), Db.queryLong("SELECT COUNT(*) FROM cart"));
	}
}
