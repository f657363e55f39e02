/*
 * Gathers a device's screen, build, identity, network and location values as strings into one
 * object that can be turned into text. A caller chains the uppercase-named setters on Builder,
 * each of which stores one value and returns the same builder, then calls build, which passes the
 * builder to the constructor so that every field is copied once into the public fields. toJson
 * then hands a built object to JsonUtils.toJson, or returns an empty string for null. Any field
 * never set on the builder stays null in the result.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.util.JsonUtils;

public class AndroidParamModel {

    /**
     * Screen values are kept as strings, so number formatting is up to the caller and nothing here
     * checks that they parse.
     */
    public String screen_width;
    public String screen_height;
    public String screen_density;
    public String screen_densitydpi;

    /**
     * These public fields can still be reassigned after build; the object is not locked, and only
     * the building step is chained.
     */
    public String board;
    public String brand;
    public String cpu_abi;
    public String cpu_abi2;
    public String device;
    public String display;
    public String fingerprint;
    public String hardware;
    public String host;
    public String hard_id;
    public String manufacturer;
    public String model;
    public String product;
    public String radio;
    public String raditagso;
    /**
     * time, type and user are plain strings copied like the rest, and time is not converted to any
     * date type.
     */
    public String time;
    public String type;
    public String user;

    /**
     * version_sdk and version_sdk_int are both strings, and the model keeps whatever text each
     * setter received without comparing the two.
     */
    public String version_release;
    public String version_codename;
    public String version_incremental;
    public String version_sdk;
    public String version_sdk_int;

    /**
     * Identifier, SIM and network-address values are copied through unchanged, with no format
     * check on the MAC, IP or IMEI text.
     */
    public String mobile_mac;
    public String imei;
    public String user_agent;
    public String subscriber_id;
    public String sim_serial_number;
    public String wifi_ssid;
    public String wifi_mac;
    public String wifi_ip;
    public String mobile_ip;
    public String blue_mac;
    public String android_id;
    public String sim_state;
    public String sim_operator_name;
    public String sim_country_iso;

    public String network_operator;
    public String network_operator_name;
    public String network_type;

    public String provice;
    public String city;
    public String district;
    public String street;
    public String street_number;
    public String latitude;
    public String longitude;
    /**
     * serial_number is the last public field, and the Builder declares a private field with the
     * same name for each of these fields.
     */
    public String serial_number;


    /**
     * Copies each builder field into the matching public field in one pass, so the object keeps
     * the values the builder held at that moment and later setter calls on the same builder affect
     * only objects built afterwards; a null builder throws NullPointerException on the first field
     * read.
     */
    public AndroidParamModel(Builder builder) {
        this.screen_width = builder.screen_width;
        this.screen_height = builder.screen_height;
        this.screen_density = builder.screen_density;
        this.screen_densitydpi = builder.screen_densitydpi;

        this.board = builder.board;
        this.brand = builder.brand;
        this.cpu_abi = builder.cpu_abi;
        this.cpu_abi2 = builder.cpu_abi2;
        this.device = builder.device;
        this.display = builder.display;
        this.fingerprint = builder.fingerprint;
        this.hardware = builder.hardware;
        this.host = builder.host;
        this.hard_id = builder.hard_id;
        this.manufacturer = builder.manufacturer;
        this.model = builder.model;
        this.product = builder.product;
        this.radio = builder.radio;
        this.raditagso = builder.raditagso;
        this.time = builder.time;
        this.type = builder.type;
        this.user = builder.user;

        this.version_release = builder.version_release;
        this.version_codename = builder.version_codename;
        this.version_incremental = builder.version_incremental;
        this.version_sdk = builder.version_sdk;
        this.version_sdk_int = builder.version_sdk_int;

        this.mobile_mac = builder.mobile_mac;
        this.imei = builder.imei;
        this.user_agent = builder.user_agent;
        this.subscriber_id = builder.subscriber_id;
        this.sim_serial_number = builder.sim_serial_number;
        this.wifi_ssid = builder.wifi_ssid;
        this.wifi_mac = builder.wifi_mac;
        this.wifi_ip = builder.wifi_ip;
        this.mobile_ip = builder.mobile_ip;
        this.blue_mac = builder.blue_mac;
        this.android_id = builder.android_id;
        this.sim_state = builder.sim_state;
        this.sim_operator_name = builder.sim_operator_name;
        this.sim_country_iso = builder.sim_country_iso;

        this.network_operator = builder.network_operator;
        this.network_operator_name = builder.network_operator_name;
        this.network_type = builder.network_type;

        this.provice = builder.provice;
        this.city = builder.city;
        this.district = builder.district;
        this.street = builder.street;
        this.street_number = builder.street_number;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        // This is the last copy line, so a new field added to the model also needs a line here,
        // plus a Builder field and setter, or it will always stay null.
        this.serial_number = builder.serial_number;

    }

    /**
     * Builder fields mirror the model's fields one for one, start null and are private, so the
     * chained setters are the only way to fill them.
     */
    public static class Builder {
        private String screen_width;
        private String screen_height;
        private String screen_density;
        private String screen_densitydpi;

        private String board;
        private String brand;
        private String cpu_abi;
        private String cpu_abi2;
        private String device;
        private String display;
        private String fingerprint;
        private String hardware;
        private String host;
        private String hard_id;
        private String manufacturer;
        private String model;
        private String product;
        private String radio;
        private String raditagso;
        private String time;
        private String type;
        private String user;

        private String version_release;
        private String version_codename;
        private String version_incremental;
        private String version_sdk;
        private String version_sdk_int;

        private String mobile_mac;
        private String imei;
        private String user_agent;
        private String subscriber_id;
        private String sim_serial_number;
        private String wifi_ssid;
        private String wifi_mac;
        private String wifi_ip;
        private String mobile_ip;
        private String blue_mac;
        private String android_id;
        private String sim_state;
        private String sim_operator_name;
        private String sim_country_iso;

        private String network_operator;
        private String network_operator_name;
        private String network_type;

        private String provice;
        private String city;
        private String district;
        private String street;
        private String street_number;
        private String latitude;
        private String longitude;
        private String serial_number;


        /**
         * Takes no arguments and sets nothing, so new Builder().build() yields a model whose every
         * field is null.
         */
        public Builder() {
        }

        /**
         * Each setter assigns one field and returns this so calls can chain, and calling a setter
         * twice keeps the last value; for example, Screen_width("720").Screen_width(null) leaves
         * screen_width null.
         */
        public Builder Screen_width(String screen_width) {
            this.screen_width = screen_width;
            return this;
        }

        public Builder Screen_height(String screen_height) {
            this.screen_height = screen_height;
            return this;
        }


        public Builder Screen_density(String screen_density) {
            this.screen_density = screen_density;
            return this;
        }

        public Builder Screen_densitydpi(String screen_densitydpi) {
            this.screen_densitydpi = screen_densitydpi;
            return this;
        }

        public Builder Board(String board) {
            this.board = board;
            return this;
        }

        public Builder Brand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder Cpu_abi(String cpu_abi) {
            this.cpu_abi = cpu_abi;
            return this;
        }

        public Builder Cpu_abi2(String cpu_abi2) {
            this.cpu_abi2 = cpu_abi2;
            return this;
        }

        public Builder Device(String device) {
            this.device = device;
            return this;
        }

        public Builder Display(String display) {
            this.display = display;
            return this;
        }

        public Builder Fingerprint(String fingerprint) {
            this.fingerprint = fingerprint;
            return this;
        }

        public Builder Hardware(String hardware) {
            this.hardware = hardware;
            return this;
        }

        public Builder Host(String host) {
            this.host = host;
            return this;
        }

        /**
         * hard_id is stored apart from android_id, imei and serial_number, and setting one of them
         * does not fill the others.
         */
        public Builder Hard_id(String hard_id) {
            this.hard_id = hard_id;
            return this;
        }



        public Builder Manufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder Model(String model) {
            this.model = model;
            return this;
        }

        public Builder Product(String product) {
            this.product = product;
            return this;
        }

        public Builder Radio(String radio) {
            this.radio = radio;
            return this;
        }

        /**
         * The name raditagso is used as it stands in both this setter and the field it writes.
         */
        public Builder Raditagso(String raditagso) {
            this.raditagso = raditagso;
            return this;
        }


        public Builder Time(String time) {
            this.time = time;
            return this;
        }

        public Builder Type(String type) {
            this.type = type;
            return this;
        }

        public Builder User(String user) {
            this.user = user;
            return this;
        }

        /**
         * Version setters store the given text as passed; for example, Version_sdk_int("28") sets
         * only version_sdk_int to "28" and leaves version_sdk unchanged.
         */
        public Builder Version_release(String version_release) {
            this.version_release = version_release;
            return this;
        }

        public Builder Version_codename(String version_codename) {
            this.version_codename = version_codename;
            return this;
        }

        public Builder Version_incremental(String version_incremental) {
            this.version_incremental = version_incremental;
            return this;
        }

        public Builder Version_sdk(String version_sdk) {
            this.version_sdk = version_sdk;
            return this;
        }

        public Builder Version_sdk_int(String version_sdk_int) {
            this.version_sdk_int = version_sdk_int;
            return this;
        }

        /**
         * The setters from here through Sim_country_iso take device and SIM identifiers, and none
         * of them trims or validates its argument.
         */
        public Builder Mobile_mac(String mobile_mac) {
            this.mobile_mac = mobile_mac;
            return this;
        }

        public Builder Imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder User_agent(String user_agent) {
            this.user_agent = user_agent;
            return this;
        }

        public Builder Subscriber_id(String subscriber_id) {
            this.subscriber_id = subscriber_id;
            return this;
        }

        public Builder Sim_serial_number(String sim_serial_number) {
            this.sim_serial_number = sim_serial_number;
            return this;
        }

        public Builder Wifi_ssid(String wifi_ssid) {
            this.wifi_ssid = wifi_ssid;
            return this;
        }

        public Builder Wifi_mac(String wifi_mac) {
            this.wifi_mac = wifi_mac;
            return this;
        }

        public Builder Wifi_ip(String wifi_ip) {
            this.wifi_ip = wifi_ip;
            return this;
        }

        public Builder Mobile_ip(String mobile_ip) {
            this.mobile_ip = mobile_ip;
            return this;
        }

        public Builder Blue_mac(String blue_mac) {
            this.blue_mac = blue_mac;
            return this;
        }

        public Builder Android_id(String android_id) {
            this.android_id = android_id;
            return this;
        }

        public Builder Sim_state(String sim_state) {
            this.sim_state = sim_state;
            return this;
        }

        public Builder Sim_operator_name(String sim_operator_name) {
            this.sim_operator_name = sim_operator_name;
            return this;
        }

        public Builder Sim_country_iso(String sim_country_iso) {
            this.sim_country_iso = sim_country_iso;
            return this;
        }

        /**
         * Network setters likewise store text only; because network_type is a String, a caller
         * holding a numeric type must convert it first.
         */
        public Builder Network_operator(String network_operator) {
            this.network_operator = network_operator;
            return this;
        }

        public Builder Network_operator_name(String network_operator_name) {
            this.network_operator_name = network_operator_name;
            return this;
        }

        public Builder Network_type(String network_type) {
            this.network_type = network_type;
            return this;
        }

        public Builder Provice(String provice) {
            this.provice = provice;
            return this;
        }

        public Builder City(String city) {
            this.city = city;
            return this;
        }

        public Builder District(String district) {
            this.district = district;
            return this;
        }

        public Builder Street(String street) {
            this.street = street;
            return this;
        }

        public Builder Street_number(String street_number) {
            this.street_number = street_number;
            return this;
        }

        /**
         * Latitude and Longitude take strings, so a value such as "-33.9" keeps its sign and
         * digits exactly as passed.
         */
        public Builder Latitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder Longitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder Serial_number(String serial_number) {
            this.serial_number = serial_number;
            return this;
        }

        /**
         * Returns a new model on each call, so calling build twice gives two separate objects with
         * equal field values, and the builder stays usable for further changes.
         */
        public AndroidParamModel build() {
            return new AndroidParamModel(this);
        }
    }


    /**
     * Checks for null before delegating, so JsonUtils.toJson is called only with a non-null object
     * and a null argument yields an empty string.
     */
    public static String toJson(AndroidParamModel obj) {
        if (obj != null){
            return JsonUtils.toJson(obj);
        }else {
            return "";
        }
    }


}
