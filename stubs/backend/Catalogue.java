/*
 * Part of the backend stand-in (see BackendServer): the product catalogue and each product's
 * nominals, read from the seed file beside it.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class Catalogue {
    final List<Map<String, Object>> products;
    final List<Map<String, Object>> nominals;

    Catalogue(Map<String, Object> data) {
        products = (List<Map<String, Object>>) data.get("products");
        nominals = (List<Map<String, Object>>) data.get("nominals");
    }

    void register(BackendServer server) {
        server.route("/product/all", r -> products);
        server.prefixRoute("/product/detail/", r -> nominalsOf(Long.parseLong(r.rest)));
        server.prefixRoute("/product/prefix2/", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : products) {
                if (String.valueOf(p.get("prefix")).contains(r.rest)) found.add(p);
            }
            if (found.isEmpty()) throw BackendServer.refuse("Produk untuk nomor " + r.rest + " tidak ditemukan");
            return Json.obj("error", false, "data", found);
        });
    }

    List<Map<String, Object>> nominalsOf(long productId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> n : nominals) {
            if (((Number) n.get("product_id")).longValue() == productId) found.add(n);
        }
        return found;
    }

    Map<String, Object> nominal(long productDetailId) {
        for (Map<String, Object> n : nominals) {
            if (((Number) n.get("product_detail_id")).longValue() == productDetailId) return n;
        }
        return null;
    }

    Map<String, Object> product(long productId) {
        for (Map<String, Object> p : products) {
            if (((Number) p.get("product_id")).longValue() == productId) return p;
        }
        return null;
    }
}
