/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Group buying (团购): goods of type 1 (陪练, partner driving) and 2 (代驾, substitute driver), and
 * type 3 (驾校汇聚), which are the driving schools themselves with a price per licence type;
 * galleries, orders and the user's orders. No payment reaches this server, so an order stays
 * unpaid (status 1); 2 would be paid and unused, 3 used.
 */
final class GoodsApi {

	static final int UNPAID = 1;

	private final Store store;

	GoodsApi(Store store) {
		this.store = store;
	}

	void register(BackendServer server) {
		server.add("bulkGoodsList", this::bulkGoodsList);
		server.add("getGoodsDetails", this::getGoodsDetails);
		server.add("getDrivingSchoolDetails", this::getDrivingSchoolDetails);
		server.add("getMoreGoodsImage", this::getMoreGoodsImage);
		server.add("placeOrder", this::placeOrder);
		server.add("getMyOrder", this::getMyOrder);
		server.add("getMyOrderDetails", this::getMyOrderDetails);
	}

	/** The school's prices for a licence type (1 C1, 2 C2, 3 B1): {cosePrice, platformPrice}, or null. */
	private static JSONObject prices(JSONObject school, int drivingType) {
		return school.getJSONObject("prices").getJSONObject(String.valueOf(drivingType));
	}

	/** A goods record of type 1 or 2, or null. */
	private JSONObject goods(int id, int type) {
		JSONObject goods = Store.find(store.goods, "id", id);
		return goods != null && goods.getIntValue("type") == type ? goods : null;
	}

	/**
	 * The goods of a type in a city ("" = all; keyword in the name), sorted by price (orderByType 1,
	 * orderByPrice 1 up, 2 down) or by reputation (orderByType 2, orderByMouth 1 up, 2 down).
	 */
	private Object bulkGoodsList(Request r) {
		int type = r.getInt("type", 1);
		String city = r.get("address");
		String keyword = r.get("keyword");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (type == 3) {
			int drivingType = r.getInt("drivingType", 1);
			for (JSONObject school : store.schools) {
				JSONObject prices = prices(school, drivingType);
				if ((city.isEmpty() || city.equals(school.getString("city")))
						&& school.getString("drivingSchool").contains(keyword) && prices != null) {
					rows.add(row(r, school.getIntValue("drivingSchoolId"), school.getString("drivingSchool"), school,
							prices.getDoubleValue("platformPrice")));
				}
			}
		} else if (type == 1 || type == 2) {
			for (JSONObject goods : Store.filter(store.goods, "type", type)) {
				if ((city.isEmpty() || city.equals(goods.getString("city")))
						&& goods.getString("goodsName").contains(keyword)) {
					rows.add(row(r, goods.getIntValue("id"), goods.getString("goodsName"), goods,
							goods.getDoubleValue("price")));
				}
			}
		} else {
			return Reply.refuse("商品类型有误", new JSONArray());
		}
		final boolean byMouth = r.getInt("orderByType", 1) == 2;
		final boolean down = r.getInt(byMouth ? "orderByMouth" : "orderByPrice", 1) == 2;
		Collections.sort(rows, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				String key = byMouth ? "mouth" : "price";
				int order = Double.compare(a.getDoubleValue(key), b.getDoubleValue(key));
				return down ? -order : order;
			}
		});
		return Reply.page(rows, r.page());
	}

	private static JSONObject row(Request r, int id, String name, JSONObject record, double price) {
		JSONObject row = new JSONObject(true);
		row.put("id", id);
		row.put("goodsName", name);
		row.put("goodsImage", r.file(record.getString("goodsImage")));
		row.put("price", price);
		row.put("address", record.getString("address"));
		row.put("telphone", record.getString("telphone"));
		row.put("mouth", record.getString("mouth"));
		return row;
	}

	private Object getGoodsDetails(Request r) {
		JSONObject goods = goods(r.getInt("goodsId", 0), r.getInt("type", 0));
		if (goods == null) {
			return Reply.refuse("商品不存在", new JSONObject());
		}
		JSONObject data = new JSONObject(true);
		data.put("id", goods.getIntValue("id"));
		data.put("goodsName", goods.getString("goodsName"));
		data.put("goodsImage", r.file(goods.getString("goodsImage")));
		data.put("companyImage", r.file(goods.getString("companyImage")));
		data.put("address", goods.getString("address"));
		data.put("price", goods.getDoubleValue("price"));
		data.put("telphone", goods.getString("telphone"));
		data.put("useTime", goods.getString("useTime"));
		data.put("about", goods.getString("about"));
		data.put("mouth", goods.getString("mouth"));
		return Reply.ok(data);
	}

	/** goodsId is the drivingSchoolId; the prices are those of the licence type; a few of its coaches. */
	private Object getDrivingSchoolDetails(Request r) {
		JSONObject school = store.school(r.getInt("goodsId", 0));
		JSONObject prices = school == null ? null : prices(school, r.getInt("drivingType", 1));
		if (prices == null) {
			return Reply.refuse("驾校不存在", new JSONObject());
		}
		JSONArray coachList = new JSONArray();
		for (JSONObject coach : Store.filter(store.coaches, "drivingSchoolId", school.getIntValue("drivingSchoolId"))) {
			if (coachList.size() < 4) {
				coachList.add(new JSONObject(true).fluentPut("id", coach.getString("coachId"))
						.fluentPut("name", coach.getString("name")).fluentPut("image", r.file(coach.getString("image"))));
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("id", school.getIntValue("drivingSchoolId"));
		data.put("goodsName", school.getString("drivingSchool"));
		data.put("goodsImage", r.file(school.getString("goodsImage")));
		data.put("companyImage", r.file(school.getString("companyImage")));
		data.put("address", school.getString("address"));
		data.put("telphone", school.getString("telphone"));
		data.put("cosePrice", prices.getString("cosePrice"));
		data.put("platformPrice", prices.getString("platformPrice"));
		data.put("price", prices.getString("platformPrice"));
		data.put("mouth", school.getString("mouth"));
		data.put("useTime", school.getString("useTime"));
		data.put("about", school.getString("about"));
		data.put("coachList", coachList);
		return Reply.ok(data);
	}

	/** The gallery of goods (type 1, 2) or a school (type 3): page 1 is an array, later pages {"imagesList":[…]}. */
	private Object getMoreGoodsImage(Request r) {
		int type = r.getInt("type", 0);
		int id = r.getInt("id", 0);
		JSONObject record = type == 3 ? store.school(id) : goods(id, type);
		if (record == null) {
			return Reply.refuse("商品不存在", new JSONArray());
		}
		List<JSONObject> images = new ArrayList<JSONObject>();
		JSONArray names = record.getJSONArray("images");
		for (int i = 0; names != null && i < names.size(); i++) {
			images.add(new JSONObject().fluentPut("image", r.file(names.getString(i))));
		}
		JSONObject page = Reply.page(images, r.page());
		if (r.page() > 1 && page.getIntValue("errorcode") == Reply.OK) {
			page.put("data", new JSONObject().fluentPut("imagesList", page.get("data")));
		}
		return page;
	}

	/**
	 * goodsType 1 = a school (goodsId = drivingSchoolId), 2 = 代驾 goods, 3 = 陪练 goods. The price
	 * sent must be the goods' price (for a school, its price for one of the licence types).
	 */
	private Object placeOrder(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		int goodsType = r.getInt("goodsType", 0);
		int goodsId = r.getInt("goodsId", 0);
		double sent;
		try {
			sent = Double.parseDouble(r.get("prices"));
		} catch (NumberFormatException e) {
			return Reply.refuse("价格有误", new JSONObject());
		}
		String name;
		String address;
		Double price = null;
		if (goodsType == 1) {
			JSONObject school = store.school(goodsId);
			if (school == null) {
				return Reply.refuse("商品不存在", new JSONObject());
			}
			name = school.getString("drivingSchool");
			address = school.getString("address");
			for (String drivingType : school.getJSONObject("prices").keySet()) {
				if (prices(school, Integer.parseInt(drivingType)).getDoubleValue("platformPrice") == sent) {
					price = sent;
				}
			}
		} else if (goodsType == 2 || goodsType == 3) {
			JSONObject goods = goods(goodsId, goodsType == 2 ? 2 : 1);
			if (goods == null) {
				return Reply.refuse("商品不存在", new JSONObject());
			}
			name = goods.getString("goodsName");
			address = goods.getString("address");
			if (goods.getDoubleValue("price") == sent) {
				price = sent;
			}
		} else {
			return Reply.refuse("商品类型有误", new JSONObject());
		}
		if (price == null) {
			return Reply.refuse("价格有误，请刷新后重试", new JSONObject());
		}
		for (String required : new String[] { "userName", "phone", "address", "areaCode" }) {
			if (r.get(required).isEmpty()) {
				return Reply.refuse("请填写完整的联系信息", new JSONObject());
			}
		}
		String priceText = price == Math.floor(price) ? String.valueOf(price.longValue()) : String.valueOf(price);
		String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ String.format("%04d", store.orders.size() + 1);
		JSONObject order = new JSONObject(true);
		order.put("orderId", orderId);
		order.put("userId", user.getIntValue("userId"));
		order.put("goodsId", goodsId);
		order.put("goodsType", goodsType);
		order.put("goodName", name);
		order.put("address", address);
		order.put("price", priceText);
		order.put("createTime", Store.now());
		order.put("orderStatus", UNPAID);
		order.put("orderVerificationCode", Integer.parseInt(store.digits(8)));
		for (String field : new String[] { "userName", "phone", "qqnumber", "provinceCode", "cityCode", "areaCode",
				"payType", "orderSource" }) {
			order.put(field, r.get(field));
		}
		order.put("buyerAddress", r.get("address"));
		store.orders.add(order);
		JSONObject data = new JSONObject(true);
		data.put("param", "out_trade_no=\"" + orderId + "\"&subject=\"" + name + "\"&body=\"" + name
				+ "\"&total_fee=\"" + priceText + "\"&payment_type=\"1\"&_input_charset=\"utf-8\"");
		data.put("orderId", orderId);
		return Reply.ok("下单成功", data);
	}

	private static JSONObject orderRow(JSONObject order) {
		JSONObject row = new JSONObject(true);
		for (String field : new String[] { "orderId", "goodName", "address", "price", "createTime", "orderStatus",
				"orderVerificationCode" }) {
			row.put(field, order.get(field));
		}
		return row;
	}

	/** The user's orders, newest first. */
	private Object getMyOrder(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONArray());
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : Store.filter(store.orders, "userId", user.getIntValue("userId"))) {
			rows.add(0, orderRow(order));
		}
		return Reply.page(rows, r.page());
	}

	private Object getMyOrderDetails(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		JSONObject order = Store.find(store.orders, "orderId", r.get("orderId"));
		if (order == null || order.getIntValue("userId") != user.getIntValue("userId")) {
			return Reply.refuse("订单不存在", new JSONObject());
		}
		return Reply.ok(orderRow(order));
	}
}
