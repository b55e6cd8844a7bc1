/*
 * Request and response shapes for fetching configuration. The request sends the client version
 * plus the version numbers of the constant and server configs, and the response can carry both
 * configs and client update data. The constant config holds a scenario list and five place lists,
 * from countries down to landmarks.
 */
package com.rentevel.melvovan.module.api;

import java.util.List;

public class ConfigAPI {
    public static final class Req {
        // client version code
        public int clientVersion;

        /**
         * Same long type as ConstantConfig.version, the field it corresponds to in the response.
         */
        public long constantConfigVersion;

        /**
         * Same long type as ServerConfig.version in the response.
         */
        public long serverConfigVersion;
    }

    public static final class Resp extends AbstractResp {
        public ConstantConfig constantConfig;

        public ServerConfig serverConfig;

        public ClientUpdate clientUpdate;

        public static final class ServerConfig {
            public long version;

            public String apiServerHost;
        }

        public static final class ConstantConfig {
            public long version;
            public LandmarkConstant landmarkConstant;
            public ScenarioConstant scenarioConstant;

            public static final class ScenarioConstant {
                public List<Scenario> scenarios;

                public static final class Scenario {
                    public int id;

                    public String name;

                    public String iconUrl;
                }
            }

            /**
             * Five flat lists, one per place level, rather than nested objects. Each level after
             * Country carries a belongsTo id in place of holding child lists.
             */
            public static final class LandmarkConstant {
                public List<Country> countries;

                public List<Province> provinces;

                public List<City> cities;

                public List<District> districts;

                public List<Landmark> landmarks;

                public static final class Country {
                    public int id;

                    public String name;
                }

                public static final class Province {
                    public int id;

                    public String name;

                    public int belongsTo;
                }

                public static final class City {
                    public int id;

                    public String name;

                    public int belongsTo;

                    /**
                     * City is the only level with a second numeric code next to its id.
                     */
                    public int baiduCode;
                }

                public static final class District {
                    public int id;

                    public String name;

                    public int belongsTo;
                }

                public static final class Landmark {
                    public int id;

                    public String name;

                    public int belongsTo;
                }
            }
        }

        public static final class ClientUpdate {

            public int newVersionCode;

            public String newVersionName;

            public String downloadUrl;

            /**
             * Typed as a String, so callers read it as text rather than as a boolean.
             */
            public String isForceUpdate;

            public String desc;
        }
    }
}
