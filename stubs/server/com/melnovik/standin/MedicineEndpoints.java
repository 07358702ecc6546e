/*
 * Part of the backend stand-in: the doctor's drug box, a drug's details, recommending a drug (QR code, SMS),
 * and the sales statistics (months with sales, detail records).
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class MedicineEndpoints {

    private static final String PATH = "/cim-medicine-gwy/medicine/";

    static void register(final BackendStandIn server) {
        // 医生药箱：该医生药箱中的药品
        server.on(PATH + "doctorDrugBox", request -> {
            JsonArray drugs = drugBox(server, str(data(request), "doctorCid"));
            return BackendStandIn.reply(100, "BS100", drugs.deepCopy());
        });
        // 从药箱删除：按医生、助手、药品删除
        server.on(PATH + "deleteDoctorDrug", request -> {
            JsonObject data = data(request);
            JsonArray drugs = drugBox(server, str(data, "doctorCid"));
            for (int i = drugs.size() - 1; i >= 0; i--) {
                JsonObject drug = drugs.get(i).getAsJsonObject();
                if (str(drug, "medicineCid").equals(str(data, "medicineCid"))
                        && str(drug, "assistantCid").equals(str(data, "assistantCid"))) {
                    drugs.remove(i);
                }
            }
            return BackendStandIn.reply(100, "BS100", null);
        });
        // 药品详情：说明书、售药药店、城市
        server.on(PATH + "drugDetail", request -> {
            JsonObject details = server.store.getAsJsonObject("medicineDetails");
            String medicineCid = str(data(request), "medicineCid");
            if (details == null || !details.has(medicineCid)) {
                return BackendStandIn.reply(101, "BS101", null);
            }
            JsonObject detail = details.getAsJsonObject(medicineCid).deepCopy();
            JsonArray pharmacies = detail.has("pharmacyList") ? detail.getAsJsonArray("pharmacyList") : new JsonArray();
            detail.addProperty("pharmacyNum", pharmacies.size());
            return BackendStandIn.reply(100, "BS100", detail);
        });
        // 推荐二维码：记下推荐；带患者时同时向患者发送链接
        server.on(PATH + "drugQRCode", request -> {
            JsonObject data = data(request);
            JsonArray recommends = list(server, "medicineRecommends");
            String recommendCid = "R" + (recommends.size() + 1);
            String url = "https://127.0.0.1:" + server.port() + PATH + "qr/" + recommendCid + ".png";
            JsonObject recommend = data.deepCopy();
            recommend.addProperty("recommendCid", recommendCid);
            recommend.addProperty("twoCodeUrl", url);
            recommends.add(recommend);
            if (!str(data, "patientCid").isEmpty()) {
                sms(server, str(data, "patientCid"), url, data.has("recommType") ? data.get("recommType").getAsInt() : 0);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("twoCodeUrl", url);
            return BackendStandIn.reply(100, "BS100", reply);
        });
        // 短信推荐给患者：记下并打印
        server.on(PATH + "sendSmsPatient", request -> {
            JsonObject data = data(request);
            sms(server, str(data, "telePhoneNum"), str(data, "twoCodeUrl"), data.has("recommType") ? data.get("recommType").getAsInt() : 0);
            return BackendStandIn.reply(100, "BS100", null);
        });
        // 有销售记录的月份（当月1日0点毫秒值），新的在前
        server.on(PATH + "saleMonths", request -> {
            JsonObject data = data(request);
            TreeSet<Long> months = new TreeSet<Long>(Collections.reverseOrder());
            for (JsonObject sale : sales(server, data)) {
                months.add(YearMonth.from(date(sale.get("saleDate").getAsLong())).atDay(1)
                        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
            JsonArray reply = new JsonArray();
            for (Long month : months) {
                reply.add(month);
            }
            return BackendStandIn.reply(100, "BS100", reply);
        });
        // 明细记录：所选月份的记录按日分组，已购药（saleStatus 1）与未购药（2）分开
        server.on(PATH + "detailRecordList", request -> {
            JsonObject data = data(request);
            long saleMonth = data.has("saleMonth") ? data.get("saleMonth").getAsLong() : 0;
            Map<Long, JsonArray> purchased = new LinkedHashMap<Long, JsonArray>();
            Map<Long, JsonArray> nopurchase = new LinkedHashMap<Long, JsonArray>();
            for (JsonObject sale : sales(server, data)) {
                LocalDate day = date(sale.get("saleDate").getAsLong());
                if (saleMonth > 0 && !YearMonth.from(day).equals(YearMonth.from(date(saleMonth)))) {
                    continue;
                }
                long dayMillis = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                Map<Long, JsonArray> target = sale.get("saleStatus").getAsInt() == 1 ? purchased : nopurchase;
                if (!target.containsKey(dayMillis)) {
                    target.put(dayMillis, new JsonArray());
                }
                target.get(dayMillis).add(sale);
            }
            JsonObject reply = new JsonObject();
            reply.add("purchasedList", days(purchased));
            reply.add("nopurchaseList", days(nopurchase));
            return BackendStandIn.reply(100, "BS100", reply);
        });
    }

    /** The doctor's drug box in the store (made empty on first use). */
    private static JsonArray drugBox(BackendStandIn server, String doctorCid) {
        JsonObject boxes = server.store.getAsJsonObject("medicineDrugBox");
        if (boxes == null) {
            boxes = new JsonObject();
            server.store.add("medicineDrugBox", boxes);
        }
        if (!boxes.has(doctorCid)) {
            boxes.add(doctorCid, new JsonArray());
        }
        return boxes.getAsJsonArray(doctorCid);
    }

    /** The doctor's sales that match the request's status and the assistant, medicine and pharmacy it names. */
    private static List<JsonObject> sales(BackendStandIn server, JsonObject data) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        int status = data.has("saleStatus") ? data.get("saleStatus").getAsInt() : 0;
        for (JsonElement element : list(server, "medicineSales")) {
            JsonObject sale = element.getAsJsonObject();
            if (!str(sale, "doctorCid").equals(str(data, "doctorCid"))) {
                continue;
            }
            if ((status == 1 || status == 2) && sale.get("saleStatus").getAsInt() != status) {
                continue;
            }
            boolean matches = true;
            for (String key : new String[] {"assistantCid", "medicineCid", "pharmacyCid"}) {
                if (!str(data, key).isEmpty() && !str(data, key).equals(str(sale, key))) {
                    matches = false;
                }
            }
            if (matches) {
                out.add(sale);
            }
        }
        return out;
    }

    private static JsonArray days(Map<Long, JsonArray> byDay) {
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, JsonArray> entry : byDay.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("saleDate", entry.getKey());
            day.addProperty("saleTotal", entry.getValue().size());
            day.add("saleData", entry.getValue());
            out.add(day);
        }
        return out;
    }

    private static void sms(BackendStandIn server, String to, String url, int recommType) {
        JsonObject sms = new JsonObject();
        sms.addProperty("telePhoneNum", to);
        sms.addProperty("twoCodeUrl", url);
        sms.addProperty("recommType", recommType);
        list(server, "medicineSmsSent").add(sms);
        System.out.println("[stand-in] SMS to " + to + ": 医生向您推荐了药品，查看: " + url);
    }

    private static JsonArray list(BackendStandIn server, String key) {
        if (!server.store.has(key)) {
            server.store.add(key, new JsonArray());
        }
        return server.store.getAsJsonArray(key);
    }

    private static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static JsonObject data(JsonObject request) {
        return request.has("jsonData") && request.get("jsonData").isJsonObject() ? request.getAsJsonObject("jsonData") : new JsonObject();
    }

    private static String str(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private MedicineEndpoints() {
    }
}
