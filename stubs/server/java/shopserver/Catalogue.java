package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in shop server's catalogue, read from stubs/server/data/catalogue.json; stock changes with orders. */
class Catalogue {

    static class Category {
        String code;
        String name;
        List<Category> children = new ArrayList<>();
    }

    static class Product {
        String productCode;
        String productName;
        String brandName;
        String category;
        List<String> keywords = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();

        double minPrice() {
            return skus.stream().mapToDouble(s -> s.sellPrice).min().orElse(0);
        }

        double maxPrice() {
            return skus.stream().mapToDouble(s -> s.sellPrice).max().orElse(0);
        }

        double marketPrice() {
            return skus.stream().mapToDouble(s -> s.marketPrice).max().orElse(0);
        }

        int stock() {
            return skus.stream().mapToInt(s -> s.stock).sum();
        }
    }

    static class Sku {
        String skuCode;
        String skuName;
        String skuProperty;
        double sellPrice;
        double marketPrice;
        int stock;
        int limit;
        transient Product product;
    }

    final JsonObject raw;
    final List<Category> categories = new ArrayList<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Sku> skus = new LinkedHashMap<>();

    Catalogue(JsonObject raw) {
        this.raw = raw;
        for (Category c : ShopServer.GSON.fromJson(raw.get("categories"), Category[].class)) {
            categories.add(c);
        }
        for (Product p : ShopServer.GSON.fromJson(raw.get("products"), Product[].class)) {
            products.put(p.productCode, p);
            for (Sku s : p.skus) {
                s.product = p;
                skus.put(s.skuCode, s);
            }
        }
    }

    /** The category and all categories under it. */
    List<String> categoryAndBelow(String code) {
        List<String> out = new ArrayList<>();
        collect(categories, code, false, out);
        return out;
    }

    private static void collect(List<Category> list, String code, boolean in, List<String> out) {
        for (Category c : list) {
            boolean here = in || c.code.equals(code);
            if (here) {
                out.add(c.code);
            }
            if (c.children != null) {
                collect(c.children, code, here, out);
            }
        }
    }

    String categoryName(String code) {
        List<Category> all = new ArrayList<>(categories);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).code.equals(code)) {
                return all.get(i).name;
            }
            if (all.get(i).children != null) {
                all.addAll(all.get(i).children);
            }
        }
        return "";
    }

    double freeOver() {
        return raw.getAsJsonObject("freight").get("freeOver").getAsDouble();
    }

    double freightFee() {
        return raw.getAsJsonObject("freight").get("fee").getAsDouble();
    }
}
