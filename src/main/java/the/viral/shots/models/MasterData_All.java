package the.viral.shots.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "masterdata")
@JsonIgnoreProperties(ignoreUnknown = true)
public class MasterData_All {

    @DatabaseField(id = true)
    String languageId;
    @DatabaseField
    String languageName;
    @DatabaseField
    String categories;
    @DatabaseField
    String brands;
    @DatabaseField
    String name;


    public String getLanguageId() {
        return this.languageId;
    }

    public void setLanguageId(final String languageId) {
        this.languageId = languageId;
    }

    public String getLanguageName() {
        return this.languageName;
    }

    public void setLanguageName(final String languageName) {
        this.languageName = languageName;
    }

    public String getCategories() {
        return categories;
    }
    public void setCategories(List<MasterData_Categories> categories) {
        this.categories = categories.toString();
    }
    public String getBrands() {
        return this.brands;
    }
    public void setBrands(final List<MasterData_Brands> brands) {
        this.brands = brands.toString();
    }

    public List<MasterData_Categories> returnMasterDataCategoriesList()
    {
        List<MasterData_Categories> listnew=new ArrayList<MasterData_Categories>();

        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
            listnew = objectMapper.readValue(this.categories, new TypeReference<List<MasterData_Categories>>() {});

        } catch (Exception e) {
            e.printStackTrace();
        }
        return listnew;
    }

    public List<MasterData_Brands> returnMasterDataBrandsList()

    {
        List<MasterData_Brands> listnew=new ArrayList<MasterData_Brands>();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

            listnew = objectMapper.readValue(this.brands, new TypeReference<List<MasterData_Brands>>() {
            });

        } catch (Exception e) {
            System.out.println("this.brands is  " + this.brands);
            System.out.println("brandsListnew is  " + listnew);
            e.printStackTrace();

        }

        return listnew;
    }

    public MasterData_All(final String languageId, final String languageName, final String name) {
        this.languageId = languageId;
        this.languageName = languageName;
        this.name = name;
    }

    public MasterData_All() {
    }

    @Override
    public String toString() {
        return "MasterData_All{" +
                "languageId='" + languageId + '\'' +
                ", languageName='" + languageName + '\'' +
                ", name='" + name + '\'' +
                ", categories='" + categories + '\'' +
                ", brands='" + brands + '\'' +
                '}';
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

}
