/*
 * Keeps a country, province, city, district and landmark hierarchy, plus a flat list of scenarios,
 * in a local SQLite database, and serves reads from it through in-memory caches. The nested helper
 * creates all six tables when the database file is first opened, and each row links to its parent
 * row through a belong id column. Bulk insert methods write one list per call inside a single
 * transaction. The per-parent getters look the parent id up in a HashMap and query the table only
 * on a miss, keeping the result for later calls. clearCache drops those cached lists, and
 * clearDBData clears them and then empties every table.
 */
package com.rentevel.melvovan.module.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentevel.melvovan.common.log.LogUtil;
import com.rentevel.melvovan.module.api.ConfigAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class description: define all basic operation for app land relative table database. (eg. city, province, district, landmark, scenario table).
 */

@SuppressWarnings("FieldCanBeLocal")
public class LandConfigDBHandler {

    /**
     * Log tag used by the row-by-row logging in the select methods.
     */
    private static final String TAG = "ModuleDB";

    /**
     * module DB database meta data.
     */
    private static final String DB_NAME = "ModuleDB";

    /**
     * Schema version handed to the helper; onUpgrade has an empty body, so raising this value runs
     * no schema change on a database that already exists.
     */
    private static final int DB_VERSION_ONE = 1;

    /**
     * table name
     */
    private static final String CITY_TABLE_NAME = "city";

    private static final String PROVINCE_TABLE_NAME = "province";

    private static final String DISTRICT_TABLE_NAME = "district";

    private static final String COUNTRY_TABLE_NAME = "country";

    private static final String LANDMARK_TABLE_NAME = "landmark";

    private static final String SCENARIO_TABLE_NAME = "scenario";

    /**
     * Passed as the helper's version argument in the constructor.
     */
    private static int db_version = DB_VERSION_ONE;

    /**
     * Cache from parent (belong) id to the city rows with that parent; stays null until the first
     * getCityListById call and is emptied, not nulled, by clearCache.
     */
    private HashMap<Integer, List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City>> mCityMap;

    /**
     * Cache from belong id to province rows, filled by getProvinceListById.
     */
    private HashMap<Integer, List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province>> mProvinceMap;

    /**
     * Cache from belong id to district rows; getDistrictListById also re-queries when the cached
     * list for an id is empty.
     */
    private HashMap<Integer, List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District>> mDistrictMap;

    /**
     * Cache from belong id to landmark rows, filled by getLandmarkListById.
     */
    private HashMap<Integer, List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark>> mLandmarkMap;

    /**
     * Whole country table as last read; null means not loaded yet, which is the state clearCache
     * restores.
     */
    private List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Country> mCountryList;

    /**
     * common meta column names for table.
     */
    private static final String ID = "_id";

    /**
     * Parent row id, the only column the per-parent selects filter on; the country and scenario
     * tables do not have it.
     */
    private static final String BELONG_ID = "belong_id";

    /**
     * Extra integer code stored only in the city table and matched by getCityByBaiduCode.
     */
    private static final String BAIDU_ID = "baidu_code";

    /**
     * common column
     */
    private static final String CITY = "city_name";

    private static final String PROVINCE = "province_name";

    private static final String DISTRICT = "district_name";

    private static final String COUNTRY = "country_name";

    private static final String LANDMARK = "landmark_name";

    private static final String SCENARIO = "scenario_name";

    /**
     * Created once in the constructor and used for every read and write.
     */
    private SQLiteOpenHelper mDBHelper;

    /**
     * Context from the first construction, used only to build the helper.
     */
    private Context mContext;

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile LandConfigDBHandler mInstance = null;

    /**
     * sq lite database helper
     */
    private class SQLiteDBHelper extends SQLiteOpenHelper {

        /**
         * Only passes its arguments on to SQLiteOpenHelper; no database is opened until
         * getWritableDatabase is first called.
         */
        public SQLiteDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The platform calls this only when the database file does not exist yet, so the
            // tables are built exactly once per fresh install or after the file is deleted.
            createTable(db);
        }

        /**
         * Left empty, so moving from one version number to another keeps the existing tables and
         * rows unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Builds one create statement per table. For the city table the result is "create table if
         * not exists city (_id integer primary key,belong_id integer not null,baidu_code integer
         * not null, city_name text not null);". Because _id is an integer primary key, SQLite
         * treats it as the rowid, so inserting a second row with the same id fails for that row.
         */
        private void createTable(SQLiteDatabase db) {
            final String DATA_TYPE_INTEGER = "integer";
            final String DATA_TYPE_TEXT = "text";
            StringBuilder countrySql = new StringBuilder().append("create table if not exists ");
            countrySql.append(COUNTRY_TABLE_NAME).append(" (");
            countrySql.append(ID).append(" ").append(DATA_TYPE_INTEGER).append(" primary key,").append(COUNTRY).append(" ")
                .append(DATA_TYPE_TEXT).append(" not null").append(");");
            StringBuilder cityStrSql = new StringBuilder().append("create table if not exists ");
            cityStrSql.append(CITY_TABLE_NAME).append(" (");
            cityStrSql.append(ID).append(" ").append(DATA_TYPE_INTEGER).append(" primary key,");
            cityStrSql.append(BELONG_ID).append(" ").append(DATA_TYPE_INTEGER).append(" not null,");
            cityStrSql.append(BAIDU_ID).append(" ").append(DATA_TYPE_INTEGER).append(" not null, ");
            cityStrSql.append(CITY).append(" ").append(DATA_TYPE_TEXT).append(" not null").append(");");

            StringBuilder provinceSql = new StringBuilder().append("create table if not exists ");
            provinceSql.append(PROVINCE_TABLE_NAME).append(" (");
            provinceSql.append(ID).append(" ").append(DATA_TYPE_INTEGER).append(" primary key,");
            provinceSql.append(BELONG_ID).append(" ").append(DATA_TYPE_INTEGER).append(" not null,");
            provinceSql.append(PROVINCE).append(" ").append(DATA_TYPE_TEXT).append(" not null").append(");");

            StringBuilder districtSql = new StringBuilder().append("create table if not exists ");
            districtSql.append(DISTRICT_TABLE_NAME).append(" (");
            districtSql.append(ID).append(" ").append(DATA_TYPE_INTEGER).append(" primary key,");
            districtSql.append(BELONG_ID).append(" ").append(DATA_TYPE_INTEGER).append(" not null,");
            districtSql.append(DISTRICT).append(" ").append(DATA_TYPE_TEXT).append(" not null").append(");");

            StringBuilder landmarkSql = new StringBuilder().append("create table if not exists ");
            landmarkSql.append(LANDMARK_TABLE_NAME).append(" (");
            landmarkSql.append(ID).append(" ").append(DATA_TYPE_INTEGER).append(" primary key,");
            landmarkSql.append(BELONG_ID).append(" ").append(DATA_TYPE_INTEGER).append(" not null,");
            landmarkSql.append(LANDMARK).append(" ").append(DATA_TYPE_TEXT).append(" not null").append(");");

            StringBuilder scenarioSql = new StringBuilder().append("create table if not exists ");
            scenarioSql.append(SCENARIO_TABLE_NAME).append(" (");
            scenarioSql.append(ID).append(" ").append(DATA_TYPE_INTEGER).append(" primary key,");
            scenarioSql.append(SCENARIO).append(" ").append(DATA_TYPE_TEXT).append(" not null").append(");");
            // No table declares a foreign key, so the order of these statements does not matter;
            // "if not exists" keeps a rerun from failing on tables already present.
            db.execSQL(countrySql.toString());
            db.execSQL(provinceSql.toString());
            db.execSQL(cityStrSql.toString());
            db.execSQL(districtSql.toString());
            db.execSQL(landmarkSql.toString());
            db.execSQL(scenarioSql.toString());
        }
    }

    /**
     * Public, so extra instances can be built beside the shared one; each has its own caches but
     * opens the same database name.
     */
    public LandConfigDBHandler(Context context) {
        mContext = context;
        if (mDBHelper == null) {
            mDBHelper = new SQLiteDBHelper(mContext, DB_NAME, null, db_version);
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one. Only the first
     * caller's context is kept; later contexts are ignored.
     */
    public static LandConfigDBHandler getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LandConfigDBHandler.class) {
                if (mInstance == null) {
                    mInstance = new LandConfigDBHandler(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * select city list by belong to id.
     *
     * @param belongId province id
     */
    private List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City> selectCityListByBelongId(int belongId) {
        List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City> list = new ArrayList<>();
        // belongId is an int and goes straight into the SQL text, so 5 gives "select * from city
        // where belong_id=5".
        String sql = "select * from " + CITY_TABLE_NAME + " where belong_id" + "=" + belongId;
        Cursor cursor = mDBHelper.getWritableDatabase().rawQuery(sql, null);
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Column positions are looked up again on every row; with "select *" every named
            // column is present.
            int idInt = cursor.getColumnIndex(ID);
            int cityInt = cursor.getColumnIndex(CITY);
            int belongIdInt = cursor.getColumnIndex(BELONG_ID);
            int baiduId = cursor.getColumnIndex(BAIDU_ID);
            ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City city = new ConfigAPI.Resp.ConstantConfig.LandmarkConstant
                .City();
            city.id = cursor.getInt(idInt);
            city.name = cursor.getString(cityInt);
            city.belongsTo = cursor.getInt(belongIdInt);
            city.baiduCode = cursor.getInt(baiduId);
            // Logs each row read at error level.
            LogUtil.e(TAG, "city id = " + city.id + "city name=" + city.name + "belong id=" + city.belongsTo);
            list.add(city);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * select district list by belong to id.
     *
     * @param belongId city id
     */
    private List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District> selectDistrictByBelongId(int belongId) {
        List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District> list = new ArrayList<>();
        // Same int-in-SQL pattern as the city query, filtering districts by parent id.
        String sql = "select * from " + DISTRICT_TABLE_NAME + " where belong_id" + "=" + belongId;
        Cursor cursor = mDBHelper.getWritableDatabase().rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int idInt = cursor.getColumnIndex(ID);
            int districtInt = cursor.getColumnIndex(DISTRICT);
            int belongIdInt = cursor.getColumnIndex(BELONG_ID);
            ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District district = new ConfigAPI.Resp.ConstantConfig
                .LandmarkConstant.District();
            district.id = cursor.getInt(idInt);
            district.name = cursor.getString(districtInt);
            district.belongsTo = cursor.getInt(belongIdInt);
            LogUtil.e(TAG, "district id = " + district.id + "district name=" + district.name + "belong id=" + district.belongsTo);
            list.add(district);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * select landmark by belong to id.
     *
     * @param belongId district id.
     */
    private List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark> selectLandmarkByBelongId(int belongId) {
        List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark> list = new ArrayList<>();
        // Same pattern for landmarks; an id with no rows gives an empty list.
        String sql = "select * from " + LANDMARK_TABLE_NAME + " where belong_id" + "=" + belongId;
        Cursor cursor = mDBHelper.getWritableDatabase().rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int idInt = cursor.getColumnIndex(ID);
            int landMarkInt = cursor.getColumnIndex(LANDMARK);
            int belongIdInt = cursor.getColumnIndex(BELONG_ID);
            ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark landMark = new ConfigAPI.Resp.ConstantConfig
                .LandmarkConstant.Landmark();
            landMark.id = cursor.getInt(idInt);
            landMark.name = cursor.getString(landMarkInt);
            landMark.belongsTo = cursor.getInt(belongIdInt);
            LogUtil.e(TAG, "landkmark id = " + landMark.id + "landmark name=" + landMark.name + "belong id=" +
                     landMark.belongsTo);
            list.add(landMark);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * select province list by belong id.
     */
    private List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province> selectProvinceListByBelongId(int belongId) {
        List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province> list = new ArrayList<>();
        // Same pattern for provinces, filtering on the province's belong id.
        String sql = "select * from " + PROVINCE_TABLE_NAME + " where belong_id" + "=" + belongId;
        Cursor cursor = mDBHelper.getWritableDatabase().rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int idInt = cursor.getColumnIndex(ID);
            int provinceInt = cursor.getColumnIndex(PROVINCE);
            int belongIdInt = cursor.getColumnIndex(BELONG_ID);
            ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province province = new ConfigAPI.Resp.ConstantConfig
                .LandmarkConstant.Province();
            province.id = cursor.getInt(idInt);
            province.name = cursor.getString(provinceInt);
            province.belongsTo = cursor.getInt(belongIdInt);
            LogUtil.e(TAG, "province id = " + province.id + "province name=" + province.name + "belong id=" +
                     province.belongsTo);
            list.add(province);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * get city list by belong to id
     * @param belongId belong id.
     * @return list of city.
     */
    public List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City> getCityListById(int belongId) {
        // The map is created on first use, so a handler that has never served a city lookup holds
        // no map.
        if (mCityMap == null) {
            mCityMap = new HashMap<>();
        }
        List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City> list = mCityMap.get(belongId);
        // Only a missing entry triggers a query, so an empty list is cached too. For example, if
        // getCityListById(3) returns an empty list and cities with parent 3 are inserted
        // afterwards, later calls still return that empty list until clearCache runs. The list
        // returned is the cached object, so a caller that edits it also changes what later calls
        // get.
        if (list == null) {
            list = selectCityListByBelongId(belongId);
            mCityMap.put(belongId, list);
        }
        return list;
    }

    /**
     * get province list by belong to id
     * @param belongId belong id
     * @return list of province
     */
    public List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province> getProvinceListById(int belongId) {
        // Same lazy creation as the city cache.
        if (mProvinceMap == null) {
            mProvinceMap = new HashMap<>();
        }
        List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province> list = mProvinceMap.get(belongId);
        // Same rule as the city getter: an empty result is cached and served until clearCache.
        if (list == null) {
            list = selectProvinceListByBelongId(belongId);
            mProvinceMap.put(belongId, list);
        }
        return list;
    }

    /**
     * get district list by belong to id
     * @param belongId belong id
     * @return list of district
     */
    public List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District> getDistrictListById(int belongId) {
        if (mDistrictMap == null) {
            mDistrictMap = new HashMap<>();
        }
        List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District> list = mDistrictMap.get(belongId);
        // Unlike the other getters, an empty cached list is treated as a miss, so an id with no
        // district rows is queried again on every call, and districts inserted later appear
        // without clearCache.
        if (list == null || list.size() == 0) {
            list = selectDistrictByBelongId(belongId);
            mDistrictMap.put(belongId, list);
        }
        return list;
    }

    /**
     * get land mark list by belong to id.
     * @param belongId belong id.
     * @return land mark list match belong id.
     */
    public List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark> getLandmarkListById(int belongId) {
        // Same lazy creation as the other caches.
        if (mLandmarkMap == null) {
            mLandmarkMap = new HashMap<>();
        }
        List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark> list = mLandmarkMap.get(belongId);
        // A missing entry triggers a query; an empty list is cached and served like the city and
        // province results.
        if (list == null) {
            list = selectLandmarkByBelongId(belongId);
            mLandmarkMap.put(belongId, list);
        }
        return list;
    }

    /**
     * get country list
     * @return country list.
     */
    public List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Country> getCountryList() {
        // An empty table still gives a non-null list, which is then cached; only clearCache forces
        // a new read.
        if (mCountryList == null) {
            mCountryList = selectCountryList();
        }
        return mCountryList;
    }

    /**
     * get the first province whose name contains the given text.
     */
    public ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province getProvinceByName(String name) {
        ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province province = null;
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        // The text is bound as a parameter and wrapped in "%", so "an" matches any province name
        // containing "an". A % or _ inside the given text also acts as a wildcard, and a null name
        // becomes the pattern "%null%".
        String sql = "select * from " + PROVINCE_TABLE_NAME + " where province_name like ?";
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + name + "%"});
        cursor.moveToFirst();
        // Only the first matching row is read; without an ORDER BY, which row comes first among
        // several matches is up to SQLite. No match returns null.
        if (!cursor.isAfterLast()) {
            province = new ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province();
            int idInt = cursor.getColumnIndex(ID);
            int provinceInt = cursor.getColumnIndex(PROVINCE);
            int belongIdInt = cursor.getColumnIndex(BELONG_ID);
            province.id = cursor.getInt(idInt);
            province.name = cursor.getString(provinceInt);
            province.belongsTo = cursor.getInt(belongIdInt);
           cursor.moveToNext();
        }
        cursor.close();
        return province;
    }

    /**
     * get city by baidu code.
     * @param code baidu code.
     * @param id belong id of the city list.
     * @return target city.
     */
    public ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City getCityByBaiduCode(int code, int id) {
        // Goes through the cached city list for parent id, so it follows that getter's caching
        // rules and may hit the database on the first call for that id.
        List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City> cityList = getCityListById(id);
        if (cityList != null && cityList.size() > 0) {
            for (ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City city : cityList) {
                // Linear scan that returns the first city whose code equals the argument, or null
                // if none does or the list is empty.
                if (city.baiduCode == code) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * get the first city whose name contains the given text.
     */
    public ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City getCityByName(String name) {
        ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City city = null;
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        // Same contains-style LIKE match as getProvinceByName, applied to city names.
        String sql = "select * from " + CITY_TABLE_NAME + " where city_name like ?";
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + name + "%"});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            city = new ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City();
            // Only id, name and belong id are copied from the row; the stored code column is not
            // read here.
            int idInt = cursor.getColumnIndex(ID);
            int cityInt = cursor.getColumnIndex(CITY);
            int belongIdInt = cursor.getColumnIndex(BELONG_ID);
            city.id = cursor.getInt(idInt);
            city.name = cursor.getString(cityInt);
            city.belongsTo = cursor.getInt(belongIdInt);
            cursor.moveToNext();
        }
        cursor.close();
        return city;
    }

    /**
     * insert country list.
     * @param list country list.
     */
    public void insertCountryList(List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Country> list) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // All rows of one call share one transaction, so they are committed together.
        db.beginTransaction();
        try {
            for (ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Country country : list) {
                LogUtil.e("country", country.name);
                ContentValues contentValues = new ContentValues();
                contentValues.put(ID, country.id);
                contentValues.put(COUNTRY, country.name);
                // insert returns -1 instead of throwing when a row fails, for example on a
                // duplicate id, so that row is skipped and the rest of the batch still commits.
                db.insert(COUNTRY_TABLE_NAME, null, contentValues);
            }
            // Reached only if the loop finishes; any exception thrown before it, such as a
            // NullPointerException from a null list, leaves the transaction unmarked so
            // endTransaction rolls back every row of this call.
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Runs on every path and either commits or rolls back depending on whether the
            // transaction was marked successful. The caches are not touched, so new rows reach the
            // cached getters only after clearCache.
            db.endTransaction();
        }
    }

    /**
     * insert province list.
     * @param list province list.
     */
    public void insertProvinceList(List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province> list) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Province province : list) {
                // Logs each province name as it is written.
                LogUtil.e("province", province.name);
                ContentValues contentValues = new ContentValues();
                contentValues.put(ID, province.id);
                contentValues.put(PROVINCE, province.name);
                // Stores the parent id that getProvinceListById later filters on.
                contentValues.put(BELONG_ID, province.belongsTo);
                db.insert(PROVINCE_TABLE_NAME, null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * insert city list.
     * @param list city list.
     */
    public void insertCityList(List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City> list) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ConfigAPI.Resp.ConstantConfig.LandmarkConstant.City city : list) {
                LogUtil.e("city", city.name);
                ContentValues contentValues = new ContentValues();
                contentValues.put(ID, city.id);
                contentValues.put(CITY, city.name);
                contentValues.put(BELONG_ID, city.belongsTo);
                // The code column is declared not null, so a row missing it fails that insert and
                // is skipped like a duplicate id.
                contentValues.put(BAIDU_ID, city.baiduCode);
                db.insert(CITY_TABLE_NAME, null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * insert district list.
     * @param list district list.
     */
    public void insertDistrictList(List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District> list) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ConfigAPI.Resp.ConstantConfig.LandmarkConstant.District district : list) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(ID, district.id);
                contentValues.put(DISTRICT, district.name);
                // Stores the parent id that getDistrictListById filters on.
                contentValues.put(BELONG_ID, district.belongsTo);
                db.insert(DISTRICT_TABLE_NAME, null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * insert land mark list.
     * @param list land mark list.
     */
    public void insertLandmarkList(List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark> list) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Landmark landmark : list) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(ID, landmark.id);
                contentValues.put(LANDMARK, landmark.name);
                // Stores the parent id that getLandmarkListById filters on.
                contentValues.put(BELONG_ID, landmark.belongsTo);
                db.insert(LANDMARK_TABLE_NAME, null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * insert scenario list.
     * @param list scenario list.
     */
    public void insertScenarioList(List<ConfigAPI.Resp.ConstantConfig.ScenarioConstant.Scenario> list) {
        // Scenarios have no reader here and are not cached, so only this method and clearDBData
        // touch that table.
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ConfigAPI.Resp.ConstantConfig.ScenarioConstant.Scenario scenario : list) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(ID, scenario.id);
                contentValues.put(SCENARIO, scenario.name);
                db.insert(SCENARIO_TABLE_NAME, null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Country> selectCountryList() {
        List<ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Country> list = new ArrayList<>();
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // A query with every clause null reads all rows of all columns, in SQLite's own order.
        Cursor cursor = db.query(COUNTRY_TABLE_NAME, null, null, null, null, null, null);
        cursor.moveToFirst();
        // An empty table skips the loop and yields an empty list.
        while (!cursor.isAfterLast()) {
            int idInt = cursor.getColumnIndex(ID);
            int countryInt = cursor.getColumnIndex(COUNTRY);
            ConfigAPI.Resp.ConstantConfig.LandmarkConstant.Country country = new ConfigAPI.Resp.ConstantConfig
                .LandmarkConstant.Country();
            country.id = cursor.getInt(idInt);
            country.name = cursor.getString(countryInt);
            // Logs each country row read at error level.
            LogUtil.e(TAG,"country id = " + country.id + "country name=" + country.name);
            list.add(country);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * clear cache data. Remove cache in the memory.
     */
    public void clearCache() {
        // The maps are emptied rather than set to null, so the getters reuse them and refill
        // entries on demand.
        if (mCityMap != null) {
            mCityMap.clear();
        }
        if (mProvinceMap != null) {
            mProvinceMap.clear();
        }
        if (mLandmarkMap != null) {
            mLandmarkMap.clear();
        }
        if (mDistrictMap != null) {
            mDistrictMap.clear();
        }
        // Set to null because getCountryList reloads only when this field is null.
        mCountryList = null;
    }

    /**
     * clear database data.
     */
    public void clearDBData() {
        // Runs first so no cached list can still hold rows from the tables about to be emptied.
        clearCache();
        // A null where clause deletes every row; the tables themselves stay, so later inserts need
        // no create step.
        mDBHelper.getWritableDatabase().delete(CITY_TABLE_NAME, null, null);
        mDBHelper.getWritableDatabase().delete(PROVINCE_TABLE_NAME, null, null);
        mDBHelper.getWritableDatabase().delete(SCENARIO_TABLE_NAME, null, null);
        mDBHelper.getWritableDatabase().delete(COUNTRY_TABLE_NAME, null, null);
        mDBHelper.getWritableDatabase().delete(DISTRICT_TABLE_NAME, null, null);
        mDBHelper.getWritableDatabase().delete(LANDMARK_TABLE_NAME, null, null);
    }

    /**
     * close database
     */
    public void closeDB() {
        // Closes the helper's open database; the caches are kept, and a later call to
        // getWritableDatabase opens the database again.
        mDBHelper.close();
    }

}
