/*
 * Maps an ad type code to a numeric module id, grouping many codes under one id and returning -1
 * for any code it does not list. It is a stateless static lookup, so it can be called from
 * anywhere without setup.
 */
package com.mivaro.mobile.pinbuy.pageroute;

@SuppressWarnings("unused")
public class PageUtils {

    /**
     * Each case group falls through to one assignment. For example, 1013 gives 25, 1103 gives 33,
     * and 9999 or a six-digit code gives -1 because no case matches.
     */
    public static int obtainModuleId(int adType) {
        // -1 is the result for unlisted codes, since the default branch leaves it untouched.
        int moduleId = -1;
        switch (adType) {
            // 1002, the code handleRedirectRouter switches ads to, maps to 11.
            case 1002:
                moduleId = 11;
                break;
            case 1005:
            case 1022:
            case 1023:
            case 1188:
            case 1189:
            case 1191:
                moduleId = 34;
                break;
            case 1008:
            case 1075:
            case 1078:
            case 1142:
            case 1149:
            case 1202:
            case 1226:
                moduleId = 24;
                break;
            // Codes 1009 and 1031 to 1035, which pageSkip sends through pageSkipPrivate, all share
            // id 27.
            case 1009:
            case 1028:
            case 1029:
            case 1031:
            case 1032:
            case 1033:
            case 1034:
            case 1035:
            case 1070:
            case 1177:
            case 1192:
            case 1225:
            case 1243:
            case 1244:
                moduleId = 27;
                break;
            case 1013:
            case 1063:
            case 1090:
            case 1180:
            case 1205:
                moduleId = 25;
                break;
            case 1036:
            case 1071:
            case 1105:
            case 1138:
            case 1139:
            case 1158:
            case 1247:
                moduleId = 30;
                break;
            case 1039:
            case 1044:
            case 1045:
            case 1051:
            case 1055:
            case 1113:
            case 1132:
            case 1133:
            case 1151:
                moduleId = 10;
                break;
            case 1040:
            case 1041:
            case 1043:
            case 1052:
            case 1053:
            case 1112:
            case 1130:
            case 1218:
                moduleId = 28;
                break;
            case 1072:
            case 1094:
            case 1095:
            case 1096:
            case 1097:
            case 1102:
            case 1107:
            case 1110:
            case 1111:
            case 1129:
            case 1136:
            case 1153:
            case 1156:
            case 1174:
            case 1175:
            case 1176:
            case 1178:
            case 1209:
            case 1221:
            case 1222:
            case 1223:
            case 1224:
            case 1236:
                moduleId = 21;
                break;
            case 1079:
            case 1108:
            case 1200:
            case 1206:
            case 1259:
            case 1260:
            case 1262:
                moduleId = 23;
                break;
            case 1103:
                moduleId = 33;
                break;
            case 1109:
            case 1125:
            case 1135:
            case 1167:
            case 1211:
            case 1212:
            case 1213:
            case 1237:
            case 1249:
                moduleId = 29;
                break;
            case 1131:
            case 1251:
            case 1252:
                moduleId = 40;
                break;
            case 1150:
                moduleId = 26;
                break;
            case 1163:
            case 1170:
            case 1184:
            case 1193:
            case 1194:
            case 1195:
            case 1196:
            case 1197:
            case 1198:
            case 1234:
            case 1235:
                moduleId = 38;
                break;
            // These ten codes are exactly the pageSkip cases from 1164 through 1246, except 1180,
            // 1202 and 1226, which map to 25, 24 and 24.
            case 1164:
            case 1165:
            case 1166:
            case 1169:
            case 1182:
            case 1183:
            case 1199:
            case 1214:
            case 1242:
            case 1246:
                moduleId = 39;
                break;
            case 1185:
            case 1186:
            case 1187:
            case 1233:
            case 1241:
            case 1245:
            case 1248:
            case 1257:
            case 1258:
                moduleId = 32;
                break;
            case 1190:
                moduleId = 35;
                break;
            case 1253:
            case 1255:
                moduleId = 31;
                break;
            // Unlisted codes keep -1, including every code starting with 9, which route sends to
            // the inner router.
            default:
                break;
        }
        return moduleId;
    }
}
