package renritor.app.callernameaddress.bankingservice;

/** One row of the bank table: id, bank name, balance-enquiry number, customer-care number, logo name. */
public class BankItem {
    private final String bankName, enquiry, customer, image;

    public BankItem(String id, String bankName, String enquiry, String customer, String image) {
        this.bankName = bankName;
        this.enquiry = enquiry;
        this.customer = customer;
        this.image = image;
    }

    public String getBankName() {
        return bankName;
    }

    public String getEnquiry() {
        return enquiry;
    }

    public String getCustomer() {
        return customer;
    }

    public String getImage() {
        return image;
    }
}
