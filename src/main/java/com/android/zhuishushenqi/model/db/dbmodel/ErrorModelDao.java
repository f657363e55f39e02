package com.android.zhuishushenqi.model.db.dbmodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ErrorLogModel". Error reports waiting to be uploaded; the table has no key.
 */
public class ErrorModelDao extends AbstractDao<ErrorModel, Void> {

    public static final String TABLENAME = "ErrorLogModel";

    /**
     * Properties of entity ErrorModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Client_version = new Property(0, String.class, "client_version", false, "client_version");
        public final static Property App_market = new Property(1, String.class, "app_market", false, "app_market");
        public final static Property Device_id = new Property(2, String.class, "device_id", false, "device_id");
        public final static Property Device_model = new Property(3, String.class, "device_model", false, "device_model");
        public final static Property Resolution = new Property(4, String.class, "resolution", false, "resolution");
        public final static Property System_version = new Property(5, String.class, "system_version", false, "system_version");
        public final static Property User_id = new Property(6, String.class, "user_id", false, "user_id");
        public final static Property Log_time = new Property(7, String.class, "log_time", false, "log_time");
        public final static Property Book_id = new Property(8, String.class, "book_id", false, "book_id");
        public final static Property Book_name = new Property(9, String.class, "book_name", false, "book_name");
        public final static Property Part_id = new Property(10, String.class, "part_id", false, "part_id");
        public final static Property Part_name = new Property(11, String.class, "part_name", false, "part_name");
        public final static Property Page_id = new Property(12, String.class, "page_id", false, "page_id");
        public final static Property Api_type = new Property(13, String.class, "api_type", false, "api_type");
        public final static Property Error_type = new Property(14, String.class, "error_type", false, "error_type");
        public final static Property Http_code = new Property(15, String.class, "http_code", false, "http_code");
        public final static Property Business_type = new Property(16, String.class, "business_type", false, "business_type");
        public final static Property Is_vipsource = new Property(17, String.class, "is_vipsource", false, "is_vipsource");
        public final static Property Url = new Property(18, String.class, "url", false, "url");
        public final static Property Postbody = new Property(19, String.class, "postbody", false, "postbody");
        public final static Property Error_return = new Property(20, String.class, "error_return", false, "error_return");
        public final static Property Network = new Property(21, String.class, "network", false, "network");
    }

    public ErrorModelDao(DaoConfig config) {
        super(config);
    }

    public ErrorModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ErrorLogModel\" (" + //
                "\"client_version\" TEXT ," + // 0: client_version
                "\"app_market\" TEXT ," + // 1: app_market
                "\"device_id\" TEXT ," + // 2: device_id
                "\"device_model\" TEXT ," + // 3: device_model
                "\"resolution\" TEXT ," + // 4: resolution
                "\"system_version\" TEXT ," + // 5: system_version
                "\"user_id\" TEXT ," + // 6: user_id
                "\"log_time\" TEXT ," + // 7: log_time
                "\"book_id\" TEXT ," + // 8: book_id
                "\"book_name\" TEXT ," + // 9: book_name
                "\"part_id\" TEXT ," + // 10: part_id
                "\"part_name\" TEXT ," + // 11: part_name
                "\"page_id\" TEXT ," + // 12: page_id
                "\"api_type\" TEXT ," + // 13: api_type
                "\"error_type\" TEXT ," + // 14: error_type
                "\"http_code\" TEXT ," + // 15: http_code
                "\"business_type\" TEXT ," + // 16: business_type
                "\"is_vipsource\" TEXT ," + // 17: is_vipsource
                "\"url\" TEXT ," + // 18: url
                "\"postbody\" TEXT ," + // 19: postbody
                "\"error_return\" TEXT ," + // 20: error_return
                "\"network\" TEXT);"); // 21: network
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ErrorLogModel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorModel entity) {
        stmt.clearBindings();

        String client_version = entity.getClient_version();
        if (client_version != null) {
            stmt.bindString(1, client_version);
        }

        String app_market = entity.getApp_market();
        if (app_market != null) {
            stmt.bindString(2, app_market);
        }

        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(3, device_id);
        }

        String device_model = entity.getDevice_model();
        if (device_model != null) {
            stmt.bindString(4, device_model);
        }

        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(5, resolution);
        }

        String system_version = entity.getSystem_version();
        if (system_version != null) {
            stmt.bindString(6, system_version);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }

        String log_time = entity.getLog_time();
        if (log_time != null) {
            stmt.bindString(8, log_time);
        }

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(9, book_id);
        }

        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(10, book_name);
        }

        String part_id = entity.getPart_id();
        if (part_id != null) {
            stmt.bindString(11, part_id);
        }

        String part_name = entity.getPart_name();
        if (part_name != null) {
            stmt.bindString(12, part_name);
        }

        String page_id = entity.getPage_id();
        if (page_id != null) {
            stmt.bindString(13, page_id);
        }

        String api_type = entity.getApi_type();
        if (api_type != null) {
            stmt.bindString(14, api_type);
        }

        String error_type = entity.getError_type();
        if (error_type != null) {
            stmt.bindString(15, error_type);
        }

        String http_code = entity.getHttp_code();
        if (http_code != null) {
            stmt.bindString(16, http_code);
        }

        String business_type = entity.getBusiness_type();
        if (business_type != null) {
            stmt.bindString(17, business_type);
        }

        String is_vipsource = entity.getIs_vipsource();
        if (is_vipsource != null) {
            stmt.bindString(18, is_vipsource);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(19, url);
        }

        String postbody = entity.getPostbody();
        if (postbody != null) {
            stmt.bindString(20, postbody);
        }

        String error_return = entity.getError_return();
        if (error_return != null) {
            stmt.bindString(21, error_return);
        }

        String network = entity.getNetwork();
        if (network != null) {
            stmt.bindString(22, network);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorModel entity) {
        stmt.clearBindings();

        String client_version = entity.getClient_version();
        if (client_version != null) {
            stmt.bindString(1, client_version);
        }

        String app_market = entity.getApp_market();
        if (app_market != null) {
            stmt.bindString(2, app_market);
        }

        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(3, device_id);
        }

        String device_model = entity.getDevice_model();
        if (device_model != null) {
            stmt.bindString(4, device_model);
        }

        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(5, resolution);
        }

        String system_version = entity.getSystem_version();
        if (system_version != null) {
            stmt.bindString(6, system_version);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }

        String log_time = entity.getLog_time();
        if (log_time != null) {
            stmt.bindString(8, log_time);
        }

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(9, book_id);
        }

        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(10, book_name);
        }

        String part_id = entity.getPart_id();
        if (part_id != null) {
            stmt.bindString(11, part_id);
        }

        String part_name = entity.getPart_name();
        if (part_name != null) {
            stmt.bindString(12, part_name);
        }

        String page_id = entity.getPage_id();
        if (page_id != null) {
            stmt.bindString(13, page_id);
        }

        String api_type = entity.getApi_type();
        if (api_type != null) {
            stmt.bindString(14, api_type);
        }

        String error_type = entity.getError_type();
        if (error_type != null) {
            stmt.bindString(15, error_type);
        }

        String http_code = entity.getHttp_code();
        if (http_code != null) {
            stmt.bindString(16, http_code);
        }

        String business_type = entity.getBusiness_type();
        if (business_type != null) {
            stmt.bindString(17, business_type);
        }

        String is_vipsource = entity.getIs_vipsource();
        if (is_vipsource != null) {
            stmt.bindString(18, is_vipsource);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(19, url);
        }

        String postbody = entity.getPostbody();
        if (postbody != null) {
            stmt.bindString(20, postbody);
        }

        String error_return = entity.getError_return();
        if (error_return != null) {
            stmt.bindString(21, error_return);
        }

        String network = entity.getNetwork();
        if (network != null) {
            stmt.bindString(22, network);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ErrorModel readEntity(Cursor cursor, int offset) {
        ErrorModel entity = new ErrorModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ErrorModel entity, int offset) {
        entity.setClient_version(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setApp_market(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevice_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevice_model(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResolution(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSystem_version(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLog_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBook_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBook_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPart_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPart_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPage_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setApi_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setError_type(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHttp_code(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBusiness_type(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIs_vipsource(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPostbody(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setError_return(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNetwork(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }

    @Override
    protected final Void updateKeyAfterInsert(ErrorModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ErrorModel entity) {
        return null;
    }

    @Override
    public boolean hasKey(ErrorModel entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
