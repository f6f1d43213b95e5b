// Stand-in for the platform's ProductResourceIdentifier: a resource's product, module and name.
package com.pb.spectrum.platform.server.config.api.resource;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProductResourceIdentifier {
    private String product;
    private String module;
    private String name;

    public ProductResourceIdentifier() {
    }

    public ProductResourceIdentifier(String product, String module, String name) {
        this.product = product;
        this.module = module;
        this.name = name;
    }

    public String getProduct() {
        return product;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProductResourceIdentifier)) {
            return false;
        }
        ProductResourceIdentifier other = (ProductResourceIdentifier) o;
        return Objects.equals(product, other.product) && Objects.equals(module, other.module)
                && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(product, module, name);
    }
}
